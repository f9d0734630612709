/*
 * Dagger component that injects NetworkModule's objects into HomePapaActivityJava.
 */
package vn.galvevik.network.component

import dagger.Component
import vn.galvevik.network.module.NetworkModule
import vn.ixbevo.activity.HomePapaActivityJava

@Component(modules = [NetworkModule::class])
interface NetworkComponent {
    fun injectData(homePapaActivity: HomePapaActivityJava)
}

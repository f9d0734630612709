/*
 * Dagger member injector that sets the networkApi field on a HomePapaActivityJava instance,
 * drawing a value from the provider on every injectMembers call.
 */
package vn.ixbevo.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.galvevik.network.api.NetworkApi;

public final class HomePapaActivityJava_MembersInjector implements MembersInjector<HomePapaActivityJava> {
    public final Provider<NetworkApi> networkApiProvider;

    public HomePapaActivityJava_MembersInjector(Provider<NetworkApi> networkApiProvider) {
        this.networkApiProvider = networkApiProvider;
    }

    public static MembersInjector<HomePapaActivityJava> create(Provider<NetworkApi> networkApiProvider) {
        return new HomePapaActivityJava_MembersInjector(networkApiProvider);
    }

    @Override
    public void injectMembers(HomePapaActivityJava instance) {
        // Whether each get returns the same NetworkApi depends on the provider's scope, not on
        // this class.
        injectNetworkApi(instance, networkApiProvider.get());
    }

    public static void injectNetworkApi(HomePapaActivityJava instance, NetworkApi networkApi) {
        instance.networkApi = networkApi;
    }
}

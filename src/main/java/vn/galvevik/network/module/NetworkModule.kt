/*
 * Dagger module that builds the network chain: a default Gson feeds the Retrofit instance, which
 * then creates the NetworkApi implementation.
 */
package vn.galvevik.network.module

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import vn.galvevik.network.api.NetworkApi
import vn.galvevik.utils.BuildConfig

@Module
class NetworkModule {
    @Provides
    fun provideNetworkService(retrofit: Retrofit): NetworkApi {
        return retrofit.create(NetworkApi::class.java)
    }
    @Provides
    fun provideRetrofit(gson: Gson): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl("${BuildConfig.BASE_URL_ML}/")
            .build()
    }
    @Provides
    fun providesGson(): Gson {
        val builder = GsonBuilder()
        // Default settings, with no custom adapters or naming policy.
        return builder.create()
    }
}

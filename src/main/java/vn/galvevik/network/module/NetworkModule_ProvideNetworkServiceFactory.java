/*
 * Dagger factory for NetworkApi that delegates to the module's provideNetworkService method. The
 * instance form takes its Retrofit from a Provider, while the static form used directly by the
 * component takes a ready Retrofit. Both forms pass through a null check, so a null from the
 * module becomes a NullPointerException with a fixed message.
 */
package vn.galvevik.network.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import vn.galvevik.network.api.NetworkApi;

public final class NetworkModule_ProvideNetworkServiceFactory implements Factory<NetworkApi> {
  public final NetworkModule module;

  public final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideNetworkServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NetworkApi get() {
    // Asks the provider for a Retrofit on every call, so whether this is a new or shared Retrofit
    // depends on that provider.
    return provideNetworkService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideNetworkServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideNetworkServiceFactory(module, retrofitProvider);
  }

  public static NetworkApi provideNetworkService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideNetworkService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger component that injects a NetworkApi into HomePapaActivityJava. A Builder takes an
 * optional NetworkModule, or creates a default one, and hands it to the component. Injecting runs
 * a chain: the module's Gson feeds its Retrofit, which feeds its NetworkApi, and each step goes
 * through the matching factory's static provide method, which throws if the module returns null.
 * The component caches none of these objects, so each injection runs the whole chain again against
 * the same module.
 */
package vn.galvevik.network.component;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import vn.galvevik.network.api.NetworkApi;
import vn.galvevik.network.module.NetworkModule;
import vn.galvevik.network.module.NetworkModule_ProvideNetworkServiceFactory;
import vn.galvevik.network.module.NetworkModule_ProvideRetrofitFactory;
import vn.galvevik.network.module.NetworkModule_ProvidesGsonFactory;
import vn.ixbevo.activity.HomePapaActivityJava;
import vn.ixbevo.activity.HomePapaActivityJava_MembersInjector;

public final class DaggerNetworkComponent implements NetworkComponent {
  public final NetworkModule networkModule;

  private DaggerNetworkComponent(NetworkModule networkModuleParam) {
    this.networkModule = networkModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static NetworkComponent create() {
    return new Builder().build();
  }

  @Override
  public void injectData(HomePapaActivityJava activity) {
    injectHomePapaActivityJava(activity);
  }

  /**
   * Calls getRetrofit every time, so no Retrofit or NetworkApi is kept in this component between
   * injections.
   */
  private NetworkApi getNetworkApi() {
    return NetworkModule_ProvideNetworkServiceFactory.provideNetworkService(networkModule, getRetrofit());
  }

  /**
   * Gson is obtained first because the module's Retrofit provider needs it as an argument.
   */
  private Retrofit getRetrofit() {
    return NetworkModule_ProvideRetrofitFactory.provideRetrofit(networkModule, NetworkModule_ProvidesGsonFactory.providesGson(networkModule));
  }

  @CanIgnoreReturnValue
  private HomePapaActivityJava injectHomePapaActivityJava(HomePapaActivityJava instance) {
    HomePapaActivityJava_MembersInjector.injectNetworkApi(instance, getNetworkApi());
    return instance;
  }

  public static final class Builder {
    public NetworkModule networkModule;

    private Builder() {
    }

    /**
     * Rejects a null module at once with a NullPointerException instead of failing later during
     * injection.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * With no module set, a default NetworkModule is created here.
     */
    public NetworkComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerNetworkComponent(networkModule);
    }
  }
}

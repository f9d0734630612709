package vn.galvevik.networkfastcar;

import retrofit2.Retrofit;

import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.network.ApiClient;

/**
 * Shared Retrofit client of the fast-car (driver) API. Every request carries the fast-car token
 * that the driver login stored in DataStoreFastCar, as its Authorization header. Callers pass
 * absolute addresses through @Url.
 */
public class ApiClientFastCar {
    public static Retrofit retrofit;
    public static ApiInterfaceFastCar apiService;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            // OkHttp's own write timeout (10 s).
            retrofit = ApiClient.build(() -> DataStoreFastCar.getInstance().getAccessTokenFastCarStore(), 10);
        }
        return retrofit;
    }

    public static synchronized ApiInterfaceFastCar getApiService() {
        if (apiService == null) {
            apiService = getClient().create(ApiInterfaceFastCar.class);
        }
        return apiService;
    }
}

/*
 * Host of the program under Robolectric (there is no device here): a test runner that starts the
 * backend replacement server (stubserver.BackendServer, a stand-in for the app's backend, which
 * can't be had) and points QbankConstantsKotlin.BASE_URL (and LABS_URL) at it before QbankApplication.onCreate runs.
 * It gives the program the device's services as a device would: the key store (AndroidKeyStoreProvider) and the
 * binding of the manifest's media service (DeviceServices).
 */
package stubstart;

import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;
import stubserver.BackendServer;

public class BackendRunner extends RobolectricTestRunner {
    private static BackendServer server;
    private ClassLoader sandboxLoader;

    public BackendRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        if (java.security.Security.getProvider("AndroidKeyStore") == null) {
            java.security.Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    /** The one server of this JVM, started on first use on 127.0.0.1 and a free port. */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start();
        }
        return server;
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The application is created in super.beforeTest: set the base URL in the sandbox's copy first.
        Class<?> constants = sandbox.getRobolectricClassLoader().loadClass("com.garritec.util.QbankConstantsKotlin");
        constants.getField("BASE_URL").set(null, server().baseUrl());
        // So is the address of the lab values file the course launch downloads.
        constants.getField("LABS_URL").set(null, server().baseUrl() + "assets/js/labs_v1.json");
        // Every test starts from the seed, whatever the tests before it stored.
        server().reset();
        // The sandbox's classes outlive a test, so the clients built "once per process" would keep the
        // first test's application (and its signed-in user): each test starts without them, as a new process.
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        Class<?> client = loader.loadClass("com.garritec.retrofit.RetrofitClient");
        java.lang.reflect.Field service = client.getDeclaredField("retrofitService");
        service.setAccessible(true);
        service.set(client.getField("INSTANCE").get(null), null);
        java.lang.reflect.Field instance = loader.loadClass("com.garritec.retrofit.APIClient").getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // So would the Room database (made on the first test's application).
        java.lang.reflect.Field database = loader.loadClass("com.garritec.roomdb.UworldRoomDatabase").getDeclaredField("INSTANCE");
        database.setAccessible(true);
        database.set(null, null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // The application is made: bind its media service, as the system does on a device.
        loader.loadClass("stubstart.DeviceServices").getMethod("bind").invoke(null);
        sandboxLoader = loader;
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        // The test's process ends: so does its media service, as on a device (its player would play on into the next test).
        try {
            sandboxLoader.loadClass("stubstart.DeviceServices").getMethod("unbind").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }
}

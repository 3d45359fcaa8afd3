/*
 * Host of the program under Robolectric (there is no device here): a test runner that starts the
 * backend replacement server (stubserver.BackendServer, a stand-in for the app's backend, which
 * can't be had) and points QbankConstantsKotlin.BASE_URL at it before QbankApplication.onCreate runs.
 */
package stubstart;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;
import stubserver.BackendServer;

public class BackendRunner extends RobolectricTestRunner {
    private static BackendServer server;

    public BackendRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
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
        // A device runs one application per process, here each test gets a new one: the clients the app keeps for
        // the process, which hold the application they were made with, are made anew for each test.
        for (String[] kept : new String[][]{{"com.garritec.retrofit.RetrofitClient", "retrofitService"},
                {"com.garritec.retrofit.APIClient", "instance"}}) {
            Field field = sandbox.getRobolectricClassLoader().loadClass(kept[0]).getDeclaredField(kept[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}

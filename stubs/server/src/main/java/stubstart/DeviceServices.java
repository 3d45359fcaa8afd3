/*
 * Host of the program under Robolectric (there is no device here): binds the manifest's media service,
 * MusicServiceKotlin, for every run, as the system does on a device (Robolectric binds no service by itself,
 * so a MediaController would get no session). The service is created on its first bind and destroyed when the test
 * ends, as with the process on a device.
 */
package stubstart;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import androidx.media3.session.MediaSessionService;
import com.garritec.service.musicservice.MusicServiceKotlin;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

public final class DeviceServices {
    private DeviceServices() {
    }

    /** Called by the runner once the test's application is made. */
    public static void bind() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicServiceKotlin.class), new ServiceBinder());
    }

    private static ServiceController<MusicServiceKotlin> made;

    /** Called by the runner when the test ends: the service made for it is destroyed, and what it posted is run. */
    public static void unbind() {
        if (made != null) made.destroy();
        made = null;
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The service's binder, the service made when a client first asks for it. */
    private static final class ServiceBinder extends Binder {
        private IBinder service;

        private synchronized IBinder service() {
            if (service == null) {
                made = Robolectric.buildService(MusicServiceKotlin.class).create();
                service = made.get().onBind(new Intent(MediaSessionService.SERVICE_INTERFACE));
            }
            return service;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return service().queryLocalInterface(descriptor);
        }

        @Override
        public String getInterfaceDescriptor() {
            try {
                return service().getInterfaceDescriptor();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return service().transact(code, data, reply, flags);
        }
    }
}

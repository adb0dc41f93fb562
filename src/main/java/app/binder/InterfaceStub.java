package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
    public InterfaceStub(String descriptor) {
        // queryLocalInterface with this descriptor returns this object, so same-process callers
        // skip parceling.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    // Subclasses override this to handle their own transaction codes.
    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        return false;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean enforceInterfaceDone = false;
        // Codes above the user range are system transactions handled by Binder itself.
        if(code > LAST_CALL_TRANSACTION) {
            enforceInterfaceDone = super.onTransact(code, data, reply, flags);
        }
        else {
            // Rejects parcels written under another descriptor before the subclass reads
            // arguments.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // A system code handled by the base class returns true without reaching handleTransaction.
        return enforceInterfaceDone || handleTransaction(code, data, reply, flags);
    }
}

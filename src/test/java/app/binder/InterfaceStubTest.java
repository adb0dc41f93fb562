/*
 * Checks a binder stub end to end through Parcels: a subclass answers code 1 by incrementing an
 * int, and the test covers lookup by descriptor, the fallback for other codes, the descriptor
 * reply, and a mismatched token reported as a SecurityException.
 */
package app.binder;

import static org.junit.Assert.*;

import android.os.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterfaceStubTest {
    @Test
    public void transact() throws Exception {
        InterfaceStub stub = new InterfaceStub("a") {
            @Override
            public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
                // Other codes go to the base handler, which the test expects to return false for
                // code 2.
                if (code != 1) return super.handleTransaction(code, data, reply, flags);
                reply.writeInt(data.readInt() + 1);
                return true;
            }
        };
        assertSame(stub, stub.queryLocalInterface("a").asBinder());
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        data.writeInterfaceToken("a");
        data.writeInt(41);
        assertTrue(stub.transact(1, data, reply, 0));
        // The 41 read from data comes back as 42.
        assertEquals(42, reply.readInt());
        assertFalse(stub.transact(2, data, reply, 0));
        // The reply parcel is reused; its read position is already past the 42, so the descriptor
        // is read from there.
        stub.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0);
        assertEquals("a", reply.readString());
        (data = Parcel.obtain()).writeInterfaceToken("b");
        stub.transact(1, data, reply = Parcel.obtain(), 0);
        // readException rethrows an exception recorded in the reply.
        assertThrows(SecurityException.class, reply::readException);
    }
}

/*
 * Defines a cross-process Binder contract with one call, getAudioData, which returns a RoseVuItem
 * or null. The service side extends Stub, whose onTransact unpacks transaction code 1, runs the
 * local getAudioData and writes the result. The client side gets a Proxy from asInterface, which
 * marshals the call through the IBinder. Both sides use the same order (interface token, exception
 * header, a presence int, then the item), so a change on one side needs the same change on the
 * other.
 */
package com.renmeren.audio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVuMeterService extends IInterface {
    RoseVuItem getAudioData() throws RemoteException;

    abstract class Stub extends Binder  implements IVuMeterService {
        private static final String DESCRIPTOR = "com.renmeren.audio.IVuMeterService";
        static final int TRANSACTION_getAudioData = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from this process that already implements the
         * interface is returned as is, so no marshalling happens. Any other binder is wrapped in a
         * Proxy.
         */
        public static IVuMeterService asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                if(iInterface != null && iInterface instanceof IVuMeterService) {
                    return (IVuMeterService)iInterface;
                } else {
                    return new Proxy(obj);
                }
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * INTERFACE_TRANSACTION answers with the descriptor, and unknown codes fall through to
         * Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getAudioData: {
                    // Rejects a parcel that does not start with this descriptor, which the Proxy
                    // writes first.
                    data.enforceInterface(DESCRIPTOR);
                    RoseVuItem audioitem = this.getAudioData();
                    reply.writeNoException();
                    // A leading 1 means an item follows and 0 means null; the Proxy reads this
                    // flag before calling CREATOR.
                    if (audioitem != null) {
                        reply.writeInt(1);
                        audioitem.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
            }

            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The fallback can be installed only once: a second call after a successful one throws,
         * and a null argument stores nothing and returns false.
         */
        public static boolean setDefaultImpl(IVuMeterService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IVuMeterService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements IVuMeterService {
            private IBinder mRemote;

            public static IVuMeterService sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public RoseVuItem getAudioData() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                RoseVuItem audioitem;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote did not handle the code; only then,
                    // and only if a default is installed, the call is answered locally.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getAudioData, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAudioData();
                    }

                    // Rethrows any exception the service wrote in place of writeNoException,
                    // before the payload is read.
                    reply.readException();
                    if (0 != reply.readInt()) {
                        audioitem = RoseVuItem.CREATOR.createFromParcel(reply);
                    } else {
                        audioitem = null;
                    }
                } finally {
                    // Runs even on the early default return or a read failure, so both parcels are
                    // always recycled.
                    reply.recycle();
                    data.recycle();
                }

                return audioitem;
            }
        }
    }

    class Default implements IVuMeterService {
        @Override
        public RoseVuItem getAudioData() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

/*
 * Both ends of a Binder link to the player's audio service. Stub runs inside the service:
 * onTransact picks the method by transaction code and writes its result. Proxy runs in the caller:
 * call writes the interface token, makes the transaction, rethrows any exception the service wrote
 * and rebuilds the item with its CREATOR. The two sides work only while they agree on DESCRIPTOR,
 * on codes 1 and 2, and on the reply layout: exception header, presence marker, then the item.
 */
package com.renmeren.audio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.renmeren.remotecontrol.CurrentStateItem;
import com.renmeren.remotecontrol.RoseAudioItem;

/**
 * Binder interface of the player's audio service: the current audio state and the media state,
 * each null when the service has none.
 */
public interface IRoseAudioPlaybackService extends IInterface {
    RoseAudioItem getAudioData() throws RemoteException;

    CurrentStateItem getMediaState() throws RemoteException;

    abstract class Stub extends Binder implements IRoseAudioPlaybackService {
        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface,
         * so changing it on one side only makes every call fail that check.
         */
        private static final String DESCRIPTOR = "com.renmeren.audio.IRoseAudioPlaybackService";
        /**
         * Both sides must use the same codes; 1 is the lowest code Binder allows for user calls.
         */
        static final int TRANSACTION_getAudioData = 1;
        static final int TRANSACTION_getMediaState = 2;

        public Stub() {
            // Registering this object with its descriptor lets queryLocalInterface return it,
            // which is how asInterface skips the Proxy inside one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. A binder in the same process returns the local object
         * directly; any other binder is wrapped in a Proxy that marshals calls.
         */
        public static IRoseAudioPlaybackService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IRoseAudioPlaybackService) {
                return (IRoseAudioPlaybackService) iInterface;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // A request for the binder's descriptor is answered without a token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getAudioData: {
                    // enforceInterface throws if the caller's token does not match DESCRIPTOR, so
                    // only calls made for this interface reach the method.
                    data.enforceInterface(DESCRIPTOR);
                    writeItem(reply, this.getAudioData());
                    return true;
                }
                case TRANSACTION_getMediaState: {
                    data.enforceInterface(DESCRIPTOR);
                    writeItem(reply, this.getMediaState());
                    return true;
                }
            }

            // Any other code goes to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The 1/0 marker tells the reader whether an item follows, so a null result survives the
         * round trip.
         */
        private static void writeItem(Parcel reply, Parcelable item) {
            // The exception header comes before the marker because Proxy.call runs readException
            // before it reads the marker.
            reply.writeNoException();
            if (item != null) {
                reply.writeInt(1);
                // The flag value 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                // item as a return value.
                item.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
        }

        private static class Proxy implements IRoseAudioPlaybackService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public RoseAudioItem getAudioData() throws RemoteException {
                return call(TRANSACTION_getAudioData, RoseAudioItem.CREATOR);
            }

            public CurrentStateItem getMediaState() throws RemoteException {
                return call(TRANSACTION_getMediaState, CurrentStateItem.CREATOR);
            }

            /**
             * Both methods share this one round trip and differ only in the code and the CREATOR
             * that rebuilds the reply.
             */
            private <T> T call(int code, Parcelable.Creator<T> creator) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make a blocking call, so the reply is filled when transact returns.
                    this.mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    // A marker of 1 means an item follows and the creator reads it; a marker of 0
                    // gives null.
                    return 0 != reply.readInt() ? creator.createFromParcel(reply) : null;
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

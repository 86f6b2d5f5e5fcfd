/*
 * Defines a Binder IPC contract for a tuner and playback service, plus both ends of the wire for
 * it. A caller turns an IBinder into this interface with Stub.asInterface, which returns the
 * service object itself when it lives in the same process and otherwise wraps the binder in a
 * Proxy. Each Proxy method writes the interface token and its arguments into a Parcel, sends it
 * under a fixed TRANSACTION_ code, then reads a status and the result back. Stub.onTransact on the
 * service side checks the token, reads the arguments in the same order, calls the concrete method
 * and writes the status and result. When a remote transact reports an unhandled code, the Proxy
 * falls back to a process-wide default set once through Stub.setDefaultImpl, and Default supplies
 * a do-nothing implementation that can serve that role.
 */
package com.renmeren.rosefmtuner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The methods declared below are the whole contract; every one declares RemoteException because,
 * when reached through a Proxy, a broken binder connection or an exception written back by the
 * service surfaces there.
 */
public interface IFmTunerMediaPlayService extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IFmTunerMediaPlayService {
        /**
         * Token that every Proxy request writes first and every Stub branch checks with
         * enforceInterface; it is also the key attachInterface and queryLocalInterface use, so
         * both processes must use exactly this string or no call gets past the token check.
         */
        private static final String DESCRIPTOR = "com.renmeren.rosefmtuner.IFmTunerMediaPlayService";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface hand back this same object to callers in this process, so their calls
            // run directly without any parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.renmeren.rosefmtuner.IFmTunerMediaPlayService interface,
         * generating a proxy if needed.
         */
        public static IFmTunerMediaPlayService asInterface(IBinder obj) {
            // A null binder, for instance from a connection that produced none, yields null rather
            // than a Proxy that would fail on first use.
            if ((obj == null)) {
                return null;
            }
            // Returns the object registered by attachInterface only when the binder lives in this
            // process; for a binder from another process it returns null and the code falls
            // through to the Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test guards the cast, so a local binder that was attached under this
            // descriptor but does not implement this interface also ends up wrapped in a Proxy.
            if (((iin != null) && (iin instanceof IFmTunerMediaPlayService))) {
                return ((IFmTunerMediaPlayService) iin);
            }
            // A new Proxy is built on every call that reaches here; nothing is cached, so two
            // calls with the same binder give two distinct but equivalent proxies.
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // The standard interface query is answered with the descriptor before any token check,
            // letting a peer ask which interface this binder serves without sending a token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            // Each case below follows one pattern: check the token, read the arguments in the
            // exact order the matching Proxy method wrote them, call the abstract method, then
            // write the no-exception status followed by any result. Changing the read order in one
            // place without the other silently misreads the data.
            switch (code) {
                case TRANSACTION_isPlaying: {
                    // enforceInterface consumes the token from the front of the parcel, so the
                    // following reads start at the first real argument; a missing or different
                    // token makes it throw instead of dispatching.
                    data.enforceInterface(descriptor);

                    boolean _result = this.isPlaying();
                    // The status must precede the result because the Proxy calls readException
                    // before it reads any value.
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false; the Proxy treats any
                    // nonzero int as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_stop: {
                    data.enforceInterface(descriptor);

                    // Void methods write only the status, so their Proxy side reads nothing after
                    // readException.
                    this.stop();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_play: {
                    data.enforceInterface(descriptor);

                    this.play();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_prev: {
                    data.enforceInterface(descriptor);

                    this.prev();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_next: {
                    data.enforceInterface(descriptor);

                    this.next();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_position: {
                    data.enforceInterface(descriptor);

                    long _result = this.position();
                    reply.writeNoException();
                    // A long takes 64 bits on the wire and is read back with readLong on the Proxy
                    // side.
                    reply.writeLong(_result);
                    return true;
                }

                case TRANSACTION_duration: {
                    data.enforceInterface(descriptor);

                    long _result = this.duration();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }

                case TRANSACTION_seek: {
                    data.enforceInterface(descriptor);

                    // seek is the only query that carries an argument: one long read before the
                    // call, with a long result written back.
                    long _arg0 = data.readLong();
                    long _result = this.seek(_arg0);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }

                case TRANSACTION_currentPlayPosition: {
                    data.enforceInterface(descriptor);

                    // currentPlayPosition returns an int, unlike position and duration, which
                    // return longs; the Proxy must read the matching width.
                    int _result = this.currentPlayPosition();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_getBuf: {
                    data.enforceInterface(descriptor);

                    int _result = this.getBuf();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_currentPlayTitle: {
                    data.enforceInterface(descriptor);

                    String _result = this.currentPlayTitle();
                    reply.writeNoException();
                    // writeString also carries null, so a null title from the implementation
                    // reaches the caller as null.
                    reply.writeString(_result);
                    return true;
                }

                case TRANSACTION_getTrackInfo: {
                    data.enforceInterface(descriptor);

                    String _result = this.getTrackInfo();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }

                case TRANSACTION_getStreamTitle: {
                    data.enforceInterface(descriptor);

                    String _result = this.getStreamTitle();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }

                case TRANSACTION_getTunerIdx: {
                    data.enforceInterface(descriptor);

                    int _result = this.getTunerIdx();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_setTunerFav: {
                    data.enforceInterface(descriptor);

                    // Argument order is int, float, int, mirroring the writes in
                    // Proxy.setTunerFav; swapping the two ints would compile but deliver the
                    // values to the wrong parameters.
                    int _arg0 = data.readInt();
                    float _arg1 = data.readFloat();
                    int _arg2 = data.readInt();

                    this.setTunerFav(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_setTunerStart: {
                    data.enforceInterface(descriptor);

                    int _arg0 = data.readInt();
                    // The second argument is decoded from an int, so any nonzero value the caller
                    // wrote counts as true.
                    boolean _arg1 = (0 != data.readInt());

                    this.setTunerStart(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_setTunerPlayFav: {
                    data.enforceInterface(descriptor);

                    int _arg0 = data.readInt();

                    this.setTunerPlayFav(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_setMoveHz: {
                    data.enforceInterface(descriptor);

                    // A float is read here; the caller must have written it with writeFloat, not
                    // writeDouble, or the following data would be misaligned.
                    float _arg0 = data.readFloat();

                    this.setMoveHz(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_setTunerCountry: {
                    data.enforceInterface(descriptor);

                    int _arg0 = data.readInt();

                    this.setTunerCountry(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_setTunerRegion: {
                    data.enforceInterface(descriptor);

                    // Order is String, int, int; the string may be null if the caller passed null.
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();

                    this.setTunerRegion(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_setLastHzPos: {
                    data.enforceInterface(descriptor);

                    float _arg0 = data.readFloat();

                    this.setLastHzPos(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_setPowerOnOff: {
                    data.enforceInterface(descriptor);

                    // Decoded from an int like every boolean in this protocol.
                    boolean _arg0 = (0 != data.readInt());

                    this.setPowerOnOff(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_getCurData: {
                    data.enforceInterface(descriptor);

                    // Like the other String queries, the result is written even when it is null.
                    String _result = this.getCurData();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }

                // Unknown codes go to Binder.onTransact, which answers a few framework codes and
                // returns false for the rest; that false becomes the transact result on the Proxy
                // and triggers the default-implementation fallback.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Registers the process-wide fallback used by every Proxy. Once a non-null value is
         * stored, any further call throws, even one passing null. Passing null while none is
         * stored returns false and stores nothing, so a later call can still register one.
         */
        public static boolean setDefaultImpl(IFmTunerMediaPlayService impl) {
            if ((Proxy.sDefaultImpl != null)) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if ((impl != null)) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns null until setDefaultImpl has stored a value.
         */
        public static IFmTunerMediaPlayService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, so the service can hand out this object directly, for
            // example from a bound service's onBind.
            return this;
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION and rise by one per method in declaration order,
         * so isPlaying is FIRST_CALL_TRANSACTION and getCurData is FIRST_CALL_TRANSACTION + 22.
         * Inserting or reordering methods shifts every later code, and both sides must agree on
         * them.
         */
        static final int TRANSACTION_isPlaying = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_stop = ((IBinder.FIRST_CALL_TRANSACTION) + 1);
        static final int TRANSACTION_play = ((IBinder.FIRST_CALL_TRANSACTION) + 2);
        static final int TRANSACTION_prev = ((IBinder.FIRST_CALL_TRANSACTION) + 3);
        static final int TRANSACTION_next = ((IBinder.FIRST_CALL_TRANSACTION) + 4);
        static final int TRANSACTION_position = ((IBinder.FIRST_CALL_TRANSACTION) + 5);
        static final int TRANSACTION_duration = ((IBinder.FIRST_CALL_TRANSACTION) + 6);
        static final int TRANSACTION_seek = ((IBinder.FIRST_CALL_TRANSACTION) + 7);
        static final int TRANSACTION_currentPlayPosition = ((IBinder.FIRST_CALL_TRANSACTION) + 8);
        static final int TRANSACTION_getBuf = ((IBinder.FIRST_CALL_TRANSACTION) + 9);
        static final int TRANSACTION_currentPlayTitle = ((IBinder.FIRST_CALL_TRANSACTION) + 10);
        static final int TRANSACTION_getTrackInfo = ((IBinder.FIRST_CALL_TRANSACTION) + 11);
        static final int TRANSACTION_getStreamTitle = ((IBinder.FIRST_CALL_TRANSACTION) + 12);
        static final int TRANSACTION_getTunerIdx = ((IBinder.FIRST_CALL_TRANSACTION) + 13);
        static final int TRANSACTION_setTunerFav = ((IBinder.FIRST_CALL_TRANSACTION) + 14);
        static final int TRANSACTION_setTunerStart = ((IBinder.FIRST_CALL_TRANSACTION) + 15);
        static final int TRANSACTION_setTunerPlayFav = ((IBinder.FIRST_CALL_TRANSACTION) + 16);
        static final int TRANSACTION_setMoveHz = ((IBinder.FIRST_CALL_TRANSACTION) + 17);
        static final int TRANSACTION_setTunerCountry = ((IBinder.FIRST_CALL_TRANSACTION) + 18);
        static final int TRANSACTION_setTunerRegion = ((IBinder.FIRST_CALL_TRANSACTION) + 19);
        static final int TRANSACTION_setLastHzPos = ((IBinder.FIRST_CALL_TRANSACTION) + 20);
        static final int TRANSACTION_setPowerOnOff = ((IBinder.FIRST_CALL_TRANSACTION) + 21);
        static final int TRANSACTION_getCurData = ((IBinder.FIRST_CALL_TRANSACTION) + 22);

        private static class Proxy implements IFmTunerMediaPlayService {
            /**
             * Handle to the service's binder in another process; every call is sent through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote handle, not this wrapper, so binder identity checks and death
                // notifications apply to the service itself.
                return mRemote;
            }

            /**
             * Not part of the interface; it exposes the same token that every request carries.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean isPlaying() throws RemoteException {
                // Both parcels come from the shared pool and are returned to it in the finally
                // block, which runs on normal return, on an exception and on the early fallback
                // return.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    // The token must be the first thing written because the Stub reads it first
                    // with enforceInterface.
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isPlaying, data, reply, 0);
                    // The fallback runs only when transact returns false, meaning the code went
                    // unhandled on the far side, and only if a default has been registered;
                    // otherwise the reply is read normally.
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        return IFmTunerMediaPlayService.Stub.getDefaultImpl().isPlaying();
                    }
                    // readException rethrows any exception the service side wrote in place of the
                    // no-exception status; only after it passes is the result read.
                    reply.readException();
                    // Nonzero means true, matching the 1 or 0 the Stub writes.
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // The value was copied out before the parcels were recycled in finally, so
                // returning it here is unaffected by recycling.
                return _result;
            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Void calls follow the same sequence as queries but read nothing after the
                    // status.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_stop, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        IFmTunerMediaPlayService.Stub.getDefaultImpl().stop();
                        // Returning here skips readException, because the reply parcel holds
                        // nothing when the fallback handled the call.
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void play() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same shape as stop: token only, no arguments and no result.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_play, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        IFmTunerMediaPlayService.Stub.getDefaultImpl().play();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void prev() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments and no result; the only data returned is the exception status.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_prev, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        IFmTunerMediaPlayService.Stub.getDefaultImpl().prev();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void next() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same shape as prev, with its own transaction code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_next, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        IFmTunerMediaPlayService.Stub.getDefaultImpl().next();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long position() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                long _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments; the reply carries a long after the status.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_position, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        return IFmTunerMediaPlayService.Stub.getDefaultImpl().position();
                    }
                    reply.readException();
                    _result = reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public long duration() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                long _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same pattern as position, under a different code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_duration, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        return IFmTunerMediaPlayService.Stub.getDefaultImpl().duration();
                    }
                    reply.readException();
                    _result = reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public long seek(long pos) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                long _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The argument follows the token, where the Stub's readLong expects it.
                    data.writeLong(pos);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_seek, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        // The fallback receives the caller's own pos, not anything read back from
                        // the reply.
                        return IFmTunerMediaPlayService.Stub.getDefaultImpl().seek(pos);
                    }
                    reply.readException();
                    _result = reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int currentPlayPosition() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The result comes back as an int, matching the Stub's writeInt for this code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_currentPlayPosition, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        return IFmTunerMediaPlayService.Stub.getDefaultImpl().currentPlayPosition();
                    }
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getBuf() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments; an int result follows the status.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getBuf, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        return IFmTunerMediaPlayService.Stub.getDefaultImpl().getBuf();
                    }
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String currentPlayTitle() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The String result may be null if the service returned null.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_currentPlayTitle, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        return IFmTunerMediaPlayService.Stub.getDefaultImpl().currentPlayTitle();
                    }
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getTrackInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same String pattern as currentPlayTitle under its own code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getTrackInfo, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        return IFmTunerMediaPlayService.Stub.getDefaultImpl().getTrackInfo();
                    }
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getStreamTitle() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same String pattern, yet another code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getStreamTitle, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        return IFmTunerMediaPlayService.Stub.getDefaultImpl().getStreamTitle();
                    }
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getTunerIdx() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Int result read after the status.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getTunerIdx, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        return IFmTunerMediaPlayService.Stub.getDefaultImpl().getTunerIdx();
                    }
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void setTunerFav(int idx, float hz, int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Write order int, float, int must match the Stub's reads for this code.
                    data.writeInt(idx);
                    data.writeFloat(hz);
                    data.writeInt(index);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setTunerFav, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        IFmTunerMediaPlayService.Stub.getDefaultImpl().setTunerFav(idx, hz, index);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setTunerStart(int idx, boolean mute) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(idx);
                    // The boolean is sent as 1 or 0 because the Stub decodes it with readInt.
                    data.writeInt(((mute) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setTunerStart, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        IFmTunerMediaPlayService.Stub.getDefaultImpl().setTunerStart(idx, mute);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setTunerPlayFav(int idx) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A single int argument follows the token.
                    data.writeInt(idx);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setTunerPlayFav, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        IFmTunerMediaPlayService.Stub.getDefaultImpl().setTunerPlayFav(idx);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setMoveHz(float hz) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a float to match the Stub's readFloat.
                    data.writeFloat(hz);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setMoveHz, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        IFmTunerMediaPlayService.Stub.getDefaultImpl().setMoveHz(hz);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setTunerCountry(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A single int argument follows the token.
                    data.writeInt(index);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setTunerCountry, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        IFmTunerMediaPlayService.Stub.getDefaultImpl().setTunerCountry(index);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setTunerRegion(String region, int lastPosition, int regionId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null, and the Stub reads it back as null; the two ints
                    // follow in this order.
                    data.writeString(region);
                    data.writeInt(lastPosition);
                    data.writeInt(regionId);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setTunerRegion, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        IFmTunerMediaPlayService.Stub.getDefaultImpl().setTunerRegion(region, lastPosition, regionId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setLastHzPos(float hz) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a float, mirroring setMoveHz's encoding under a different code.
                    data.writeFloat(hz);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setLastHzPos, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        IFmTunerMediaPlayService.Stub.getDefaultImpl().setLastHzPos(hz);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setPowerOnOff(boolean isOn) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0, decoded on the Stub side as nonzero equals true.
                    data.writeInt(((isOn) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setPowerOnOff, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        IFmTunerMediaPlayService.Stub.getDefaultImpl().setPowerOnOff(isOn);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getCurData() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments; a String, possibly null, comes back.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getCurData, data, reply, 0);
                    if (!_status && (IFmTunerMediaPlayService.Stub.getDefaultImpl() != null)) {
                        return IFmTunerMediaPlayService.Stub.getDefaultImpl().getCurData();
                    }
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Shared by all Proxy instances in the process and null until set. Because the field
             * is public, assigning it directly bypasses the once-only check in
             * Stub.setDefaultImpl.
             */
            public static IFmTunerMediaPlayService sDefaultImpl;
        }
    }

    /**
     * Returned through a Proxy as an int on the wire, with nonzero meaning true.
     */
    boolean isPlaying() throws RemoteException;

    void stop() throws RemoteException;

    void play() throws RemoteException;

    void prev() throws RemoteException;

    void next() throws RemoteException;

    long position() throws RemoteException;

    long duration() throws RemoteException;

    /**
     * Takes and returns a long; both travel as 64-bit values.
     */
    long seek(long pos) throws RemoteException;

    /**
     * Unlike position and duration, this one is an int on the wire.
     */
    int currentPlayPosition() throws RemoteException;

    int getBuf() throws RemoteException;

    String currentPlayTitle() throws RemoteException;

    String getTrackInfo() throws RemoteException;

    /**
     * The three String queries may return null, since writeString and readString both carry null.
     */
    String getStreamTitle() throws RemoteException;


    int getTunerIdx() throws RemoteException;

    /**
     * Sent as int, float, int in that order.
     */
    void setTunerFav(int idx, float hz, int index) throws RemoteException;

    /**
     * The boolean travels as an int.
     */
    void setTunerStart(int idx, boolean mute) throws RemoteException;

    void setTunerPlayFav(int idx) throws RemoteException;

    void setMoveHz(float hz) throws RemoteException;


    void setTunerCountry(int index) throws RemoteException;

    /**
     * The String may be null; the two ints follow it on the wire.
     */
    void setTunerRegion(String region, int lastPosition, int regionId) throws RemoteException;

    void setLastHzPos(float hz) throws RemoteException;

    void setPowerOnOff(boolean isOn) throws RemoteException;

    /**
     * Returns a String that may be null, carried the same way as the other String queries.
     */
    String getCurData() throws RemoteException;

    /**
     * Default implementation for IFmTunerMediaPlayService.
     */
    class Default implements IFmTunerMediaPlayService {
        /**
         * Default implements every method with no effect: void methods do nothing and queries
         * return false, 0 or null. It can be registered with Stub.setDefaultImpl so unhandled
         * remote calls get these neutral answers; here isPlaying always reports false.
         */
        @Override
        public boolean isPlaying() throws RemoteException {
            return false;
        }

        @Override
        public void stop() throws RemoteException {
        }

        @Override
        public void play() throws RemoteException {
        }

        @Override
        public void prev() throws RemoteException {
        }

        @Override
        public void next() throws RemoteException {
        }

        @Override
        public long position() throws RemoteException {
            // Zero for every numeric query, including position and duration.
            return 0;
        }

        @Override
        public long duration() throws RemoteException {
            return 0;
        }

        @Override
        public long seek(long pos) throws RemoteException {
            // The argument is ignored, and the result is 0 whatever position is requested.
            return 0;
        }

        @Override
        public int currentPlayPosition() throws RemoteException {
            return 0;
        }

        @Override
        public int getBuf() throws RemoteException {
            return 0;
        }

        @Override
        public String currentPlayTitle() throws RemoteException {
            // Null for all String queries, so callers that use Default must handle null.
            return null;
        }

        @Override
        public String getTrackInfo() throws RemoteException {
            return null;
        }

        @Override
        public String getStreamTitle() throws RemoteException {
            return null;
        }

        @Override
        public int getTunerIdx() throws RemoteException {
            return 0;
        }

        /**
         * Setters do nothing, so no state changes through Default.
         */
        @Override
        public void setTunerFav(int idx, float hz, int index) throws RemoteException {
        }

        @Override
        public void setTunerStart(int idx, boolean mute) throws RemoteException {
        }

        @Override
        public void setTunerPlayFav(int idx) throws RemoteException {
        }

        @Override
        public void setMoveHz(float hz) throws RemoteException {
        }

        @Override
        public void setTunerCountry(int index) throws RemoteException {
        }

        @Override
        public void setTunerRegion(String region, int lastPosition, int regionId) throws RemoteException {
        }

        @Override
        public void setLastHzPos(float hz) throws RemoteException {
        }

        @Override
        public void setPowerOnOff(boolean isOn) throws RemoteException {
        }

        @Override
        public String getCurData() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            // Default has no binder behind it, so code that needs one, for example to pass it to
            // another process, gets null.
            return null;
        }
    }
}

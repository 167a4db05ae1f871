/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.vivo.plugin.aidl;
/**
 * One-call callback interface over Binder. The ExecuteServiceAIDL Stub receives it in
 * registerClient and wraps it with this asInterface, so the service can send an int id and a JSON
 * string back through doCommandCallback.
 */
public interface IClient extends android.os.IInterface
{
  /** Default implementation for IClient. */
  public static class Default implements com.vivo.plugin.aidl.IClient
  {
    /**
     * Default ignores the id and the json.
     */
    @Override public void doCommandCallback(int id, java.lang.String json) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.vivo.plugin.aidl.IClient
  {
    private static final java.lang.String DESCRIPTOR = "com.vivo.plugin.aidl.IClient";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.vivo.plugin.aidl.IClient interface,
     * generating a proxy if needed.
     */
    public static com.vivo.plugin.aidl.IClient asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A binder from this process that carries this interface is returned as the object itself,
      // with no parceling.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.vivo.plugin.aidl.IClient))) {
        return ((com.vivo.plugin.aidl.IClient)iin);
      }
      return new com.vivo.plugin.aidl.IClient.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        // The int id is read before the json string, the order the Proxy writes them.
        case TRANSACTION_doCommandCallback:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.doCommandCallback(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.vivo.plugin.aidl.IClient
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void doCommandCallback(int id, java.lang.String json) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(id);
          _data.writeString(json);
          // The call waits for the reply; a false status passes the call to the fallback, if one
          // is set, and the reply is not read.
          boolean _status = mRemote.transact(Stub.TRANSACTION_doCommandCallback, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().doCommandCallback(id, json);
            return;
          }
          _reply.readException();
        }
        finally {
          // The pooled parcels are recycled even if the call throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.vivo.plugin.aidl.IClient sDefaultImpl;
    }
    /**
     * The only code of this interface, and the same number on both sides.
     */
    static final int TRANSACTION_doCommandCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    /**
     * Only the first non-null implementation is kept; later calls return false.
     */
    public static boolean setDefaultImpl(com.vivo.plugin.aidl.IClient impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.vivo.plugin.aidl.IClient getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void doCommandCallback(int id, java.lang.String json) throws android.os.RemoteException;
}

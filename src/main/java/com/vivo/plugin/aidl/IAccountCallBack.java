/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.vivo.plugin.aidl;
/**
 * Callback interface with three calls over Binder. The ExecuteServiceAIDL Stub wraps the binder it
 * receives in registerCallBack with this asInterface, so its implementation can call loginResult,
 * loginCancel and updateCancel back on the caller across processes.
 */
public interface IAccountCallBack extends android.os.IInterface
{
  /** Default implementation for IAccountCallBack. */
  public static class Default implements com.vivo.plugin.aidl.IAccountCallBack
  {
    /**
     * Default ignores the three strings of loginResult and both cancel calls, and its asBinder
     * returns null.
     */
    @Override public void loginResult(java.lang.String openid, java.lang.String authToken, java.lang.String expire) throws android.os.RemoteException
    {
    }
    @Override public void loginCancel() throws android.os.RemoteException
    {
    }
    @Override public void updateCancel() throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.vivo.plugin.aidl.IAccountCallBack
  {
    /**
     * The token each Proxy call writes first and onTransact checks; it is also the key asInterface
     * looks up in this process.
     */
    private static final java.lang.String DESCRIPTOR = "com.vivo.plugin.aidl.IAccountCallBack";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.vivo.plugin.aidl.IAccountCallBack interface,
     * generating a proxy if needed.
     */
    public static com.vivo.plugin.aidl.IAccountCallBack asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A binder from this process that carries this interface is used directly, so its calls are
      // not parceled.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.vivo.plugin.aidl.IAccountCallBack))) {
        return ((com.vivo.plugin.aidl.IAccountCallBack)iin);
      }
      return new com.vivo.plugin.aidl.IAccountCallBack.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Reads each code's arguments in the Proxy's order and calls the matching method; codes it
     * does not know go on to Binder's own handling.
     */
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
        case TRANSACTION_loginResult:
        {
          // The strings are read as openid, authToken and expire, in the order the Proxy writes
          // them; changing the order on one side only would shift the values into the wrong
          // parameters.
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          this.loginResult(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_loginCancel:
        {
          data.enforceInterface(descriptor);
          // loginCancel and updateCancel carry no arguments, so the token is the only thing
          // checked before the call.
          this.loginCancel();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateCancel:
        {
          data.enforceInterface(descriptor);
          this.updateCancel();
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.vivo.plugin.aidl.IAccountCallBack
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
      @Override public void loginResult(java.lang.String openid, java.lang.String authToken, java.lang.String expire) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(openid);
          _data.writeString(authToken);
          _data.writeString(expire);
          // The call waits for the reply. A false status hands the call to the fallback, if one is
          // set, and the reply is not read.
          boolean _status = mRemote.transact(Stub.TRANSACTION_loginResult, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().loginResult(openid, authToken, expire);
            return;
          }
          _reply.readException();
        }
        finally {
          // The pooled parcels are recycled even when transact or readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void loginCancel() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_loginCancel, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().loginCancel();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateCancel() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateCancel, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateCancel();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Static fallback shared by every Proxy of this interface.
       */
      public static com.vivo.plugin.aidl.IAccountCallBack sDefaultImpl;
    }
    /**
     * Codes follow the order of the methods from FIRST_CALL_TRANSACTION on; both sides must use
     * the same numbers.
     */
    static final int TRANSACTION_loginResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_loginCancel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_updateCancel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    /**
     * The first non-null implementation wins; a null argument or any later call returns false and
     * changes nothing.
     */
    public static boolean setDefaultImpl(com.vivo.plugin.aidl.IAccountCallBack impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.vivo.plugin.aidl.IAccountCallBack getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void loginResult(java.lang.String openid, java.lang.String authToken, java.lang.String expire) throws android.os.RemoteException;
  public void loginCancel() throws android.os.RemoteException;
  public void updateCancel() throws android.os.RemoteException;
}

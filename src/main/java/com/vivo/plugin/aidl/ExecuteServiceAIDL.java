/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.vivo.plugin.aidl;
/**
 * Binder interface with five calls. Stub is the receiving side that a service subclasses. Proxy is
 * the sending side that asInterface returns for a binder from another process. Default does
 * nothing. Stub and Proxy must agree on the transaction codes and on the order in which each
 * argument is written and read, or values come out in the wrong parameters.
 */
public interface ExecuteServiceAIDL extends android.os.IInterface
{
  /** Default implementation for ExecuteServiceAIDL. */
  public static class Default implements com.vivo.plugin.aidl.ExecuteServiceAIDL
  {
    /**
     * Default's methods do nothing, and its checkApkAbility answers false; such an object can be
     * set through setDefaultImpl as the Proxy's fallback.
     */
    @Override public void registerCallBack(java.lang.String packageName, com.vivo.plugin.aidl.IAccountCallBack accountCallBack, com.vivo.plugin.aidl.IPayAndRechargeCallBack payCallBack, int orientation, com.vivo.plugin.aidl.ISinglePayCallBack singlePayCallBack) throws android.os.RemoteException
    {
    }
    @Override public void registerClient(com.vivo.plugin.aidl.IClient client, java.lang.String packageName, java.lang.String appId, int sdkVersion, int clientVersion) throws android.os.RemoteException
    {
    }
    @Override public void registerProcessDeath(android.os.IBinder token, java.lang.String packageName) throws android.os.RemoteException
    {
    }
    @Override public void doCommand(java.lang.String commandKey, java.lang.String jsonArg, java.lang.String packageName, int clientVersion) throws android.os.RemoteException
    {
    }
    @Override public boolean checkApkAbility(java.lang.String ability, java.lang.String arg1, java.lang.String arg2) throws android.os.RemoteException
    {
      return false;
    }
    @Override
    public android.os.IBinder asBinder() {
      // No binder backs a Default, so this returns null.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.vivo.plugin.aidl.ExecuteServiceAIDL
  {
    /**
     * Every Proxy call writes this token first and onTransact checks it, so both sides must use
     * the same string; asInterface also looks up the local object by it.
     */
    private static final java.lang.String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so callers in
      // the same process get the Stub itself instead of a Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.vivo.plugin.aidl.ExecuteServiceAIDL interface,
     * generating a proxy if needed.
     */
    public static com.vivo.plugin.aidl.ExecuteServiceAIDL asInterface(android.os.IBinder obj)
    {
      // A null binder gives a null interface rather than a Proxy around null.
      if ((obj==null)) {
        return null;
      }
      // When the binder lives in this process and carries this interface, calls go straight to the
      // object without any parceling.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.vivo.plugin.aidl.ExecuteServiceAIDL))) {
        return ((com.vivo.plugin.aidl.ExecuteServiceAIDL)iin);
      }
      // Otherwise each call is parceled through a new Proxy around the binder.
      return new com.vivo.plugin.aidl.ExecuteServiceAIDL.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Service side: for each code it reads the arguments in the order the Proxy wrote them and
     * calls the matching method. Returning true marks the code as handled, and unknown codes go on
     * to Binder's own handling.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // The framework's query for the descriptor is answered without checking the token.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_registerCallBack:
        {
          // enforceInterface reads the token the Proxy wrote first and throws SecurityException if
          // it does not match.
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          com.vivo.plugin.aidl.IAccountCallBack _arg1;
          // Each callback arrives as a binder and is wrapped by its own interface's asInterface,
          // so a null binder becomes a null argument.
          _arg1 = com.vivo.plugin.aidl.IAccountCallBack.Stub.asInterface(data.readStrongBinder());
          com.vivo.plugin.aidl.IPayAndRechargeCallBack _arg2;
          _arg2 = com.vivo.plugin.aidl.IPayAndRechargeCallBack.Stub.asInterface(data.readStrongBinder());
          int _arg3;
          _arg3 = data.readInt();
          com.vivo.plugin.aidl.ISinglePayCallBack _arg4;
          _arg4 = com.vivo.plugin.aidl.ISinglePayCallBack.Stub.asInterface(data.readStrongBinder());
          this.registerCallBack(_arg0, _arg1, _arg2, _arg3, _arg4);
          // This no-exception marker is what the Proxy's readException reads first.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_registerClient:
        {
          data.enforceInterface(descriptor);
          com.vivo.plugin.aidl.IClient _arg0;
          _arg0 = com.vivo.plugin.aidl.IClient.Stub.asInterface(data.readStrongBinder());
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          int _arg3;
          _arg3 = data.readInt();
          int _arg4;
          _arg4 = data.readInt();
          this.registerClient(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_registerProcessDeath:
        {
          data.enforceInterface(descriptor);
          android.os.IBinder _arg0;
          // The token is kept as a raw IBinder and is not wrapped in any interface.
          _arg0 = data.readStrongBinder();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.registerProcessDeath(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_doCommand:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          int _arg3;
          _arg3 = data.readInt();
          this.doCommand(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_checkApkAbility:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          boolean _result = this.checkApkAbility(_arg0, _arg1, _arg2);
          reply.writeNoException();
          // The boolean goes back as 1 for true and 0 for false, after the no-exception marker, so
          // the Proxy reads the marker and then the int.
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.vivo.plugin.aidl.ExecuteServiceAIDL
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
      @Override public void registerCallBack(java.lang.String packageName, com.vivo.plugin.aidl.IAccountCallBack accountCallBack, com.vivo.plugin.aidl.IPayAndRechargeCallBack payCallBack, int orientation, com.vivo.plugin.aidl.ISinglePayCallBack singlePayCallBack) throws android.os.RemoteException
      {
        // Both parcels come from Parcel's pool and go back to it in the finally block, even when
        // transact or readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          // A null callback is sent as a null binder, and the Stub turns it back into null.
          _data.writeStrongBinder((((accountCallBack!=null))?(accountCallBack.asBinder()):(null)));
          _data.writeStrongBinder((((payCallBack!=null))?(payCallBack.asBinder()):(null)));
          _data.writeInt(orientation);
          _data.writeStrongBinder((((singlePayCallBack!=null))?(singlePayCallBack.asBinder()):(null)));
          // Flags 0 make the call wait for the reply. A false status means the code was not
          // handled; then the fallback set through setDefaultImpl, if any, takes the call and the
          // reply is not read.
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerCallBack, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerCallBack(packageName, accountCallBack, payCallBack, orientation, singlePayCallBack);
            return;
          }
          // readException throws again here any exception the service side wrote into the reply.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void registerClient(com.vivo.plugin.aidl.IClient client, java.lang.String packageName, java.lang.String appId, int sdkVersion, int clientVersion) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((client!=null))?(client.asBinder()):(null)));
          _data.writeString(packageName);
          _data.writeString(appId);
          _data.writeInt(sdkVersion);
          _data.writeInt(clientVersion);
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerClient, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerClient(client, packageName, appId, sdkVersion, clientVersion);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void registerProcessDeath(android.os.IBinder token, java.lang.String packageName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder(token);
          _data.writeString(packageName);
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerProcessDeath, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerProcessDeath(token, packageName);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void doCommand(java.lang.String commandKey, java.lang.String jsonArg, java.lang.String packageName, int clientVersion) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(commandKey);
          _data.writeString(jsonArg);
          _data.writeString(packageName);
          _data.writeInt(clientVersion);
          boolean _status = mRemote.transact(Stub.TRANSACTION_doCommand, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().doCommand(commandKey, jsonArg, packageName, clientVersion);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean checkApkAbility(java.lang.String ability, java.lang.String arg1, java.lang.String arg2) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(ability);
          _data.writeString(arg1);
          _data.writeString(arg2);
          boolean _status = mRemote.transact(Stub.TRANSACTION_checkApkAbility, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            // With a fallback set, its answer becomes the result; without one, a false status goes
            // on to read the reply.
            return getDefaultImpl().checkApkAbility(ability, arg1, arg2);
          }
          _reply.readException();
          // Any non-zero int reads as true, which matches the 1 or 0 the Stub writes.
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * The fallback is static, so every Proxy of this interface in the process shares it.
       */
      public static com.vivo.plugin.aidl.ExecuteServiceAIDL sDefaultImpl;
    }
    /**
     * The codes start at FIRST_CALL_TRANSACTION and follow the order of the methods; Stub and
     * Proxy must use the same numbers.
     */
    static final int TRANSACTION_registerCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_registerClient = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_registerProcessDeath = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_doCommand = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_checkApkAbility = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    /**
     * Only the first non-null implementation is kept: a null argument or any later call leaves the
     * fallback unchanged and returns false.
     */
    public static boolean setDefaultImpl(com.vivo.plugin.aidl.ExecuteServiceAIDL impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.vivo.plugin.aidl.ExecuteServiceAIDL getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void registerCallBack(java.lang.String packageName, com.vivo.plugin.aidl.IAccountCallBack accountCallBack, com.vivo.plugin.aidl.IPayAndRechargeCallBack payCallBack, int orientation, com.vivo.plugin.aidl.ISinglePayCallBack singlePayCallBack) throws android.os.RemoteException;
  public void registerClient(com.vivo.plugin.aidl.IClient client, java.lang.String packageName, java.lang.String appId, int sdkVersion, int clientVersion) throws android.os.RemoteException;
  public void registerProcessDeath(android.os.IBinder token, java.lang.String packageName) throws android.os.RemoteException;
  public void doCommand(java.lang.String commandKey, java.lang.String jsonArg, java.lang.String packageName, int clientVersion) throws android.os.RemoteException;
  public boolean checkApkAbility(java.lang.String ability, java.lang.String arg1, java.lang.String arg2) throws android.os.RemoteException;
}

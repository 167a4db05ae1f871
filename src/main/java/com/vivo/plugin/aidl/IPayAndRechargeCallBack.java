/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.vivo.plugin.aidl;
/**
 * Callback contract carried across a Binder boundary for pay and recharge outcomes. Both methods
 * take an order number, a success flag, a message, a price and a pay time, and every argument
 * except the flag is a string.
 */
public interface IPayAndRechargeCallBack extends android.os.IInterface
{
  /** Default implementation for IPayAndRechargeCallBack. */
  public static class Default implements com.vivo.plugin.aidl.IPayAndRechargeCallBack
  {
    /**
     * Both callbacks do nothing here, so an instance can be installed with setDefaultImpl to take
     * calls the remote side did not recognise.
     */
    @Override public void payResult(java.lang.String orderNo, boolean result, java.lang.String msg, java.lang.String price, java.lang.String payTime) throws android.os.RemoteException
    {
    }
    @Override public void rechargeResult(java.lang.String orderNo, boolean result, java.lang.String msg, java.lang.String price, java.lang.String payTime) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // A Default instance has no Binder behind it, so it has nothing to hand to another process.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.vivo.plugin.aidl.IPayAndRechargeCallBack
  {
    /**
     * The interface token that each Proxy call writes first and that enforceInterface checks in
     * onTransact. Both ends must use the same string or the call is rejected.
     */
    private static final java.lang.String DESCRIPTOR = "com.vivo.plugin.aidl.IPayAndRechargeCallBack";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find this
      // object and skip the proxy when caller and callee share a process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.vivo.plugin.aidl.IPayAndRechargeCallBack interface,
     * generating a proxy if needed.
     */
    public static com.vivo.plugin.aidl.IPayAndRechargeCallBack asInterface(android.os.IBinder obj)
    {
      // A null binder gives null rather than a proxy, so callers must check the result.
      if ((obj==null)) {
        return null;
      }
      // In the same process this returns the Stub itself, so calls reach the implementation
      // without parceling. Across processes it is null and a Proxy wraps the binder.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.vivo.plugin.aidl.IPayAndRechargeCallBack))) {
        return ((com.vivo.plugin.aidl.IPayAndRechargeCallBack)iin);
      }
      return new com.vivo.plugin.aidl.IPayAndRechargeCallBack.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Unpacks each call in exactly the order Proxy writes it: order number, flag as an int,
     * message, price, pay time. Changing the order on one side only would shift every field.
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
        case TRANSACTION_payResult:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _arg1;
          // The flag travels as an int, and any non-zero value reads as true, matching the 1 or 0
          // that Proxy writes.
          _arg1 = (0!=data.readInt());
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _arg3;
          _arg3 = data.readString();
          java.lang.String _arg4;
          _arg4 = data.readString();
          this.payResult(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_rechargeResult:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _arg3;
          _arg3 = data.readString();
          java.lang.String _arg4;
          _arg4 = data.readString();
          this.rechargeResult(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Unknown codes go to Binder, which returns false for ones it does not handle, and that
          // is the signal the Proxy uses to fall back to the default implementation.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Client side used when the binder lives in another process. Each method becomes one transact
     * on mRemote.
     */
    private static class Proxy implements com.vivo.plugin.aidl.IPayAndRechargeCallBack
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
      @Override public void payResult(java.lang.String orderNo, boolean result, java.lang.String msg, java.lang.String price, java.lang.String payTime) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(orderNo);
          _data.writeInt(((result)?(1):(0)));
          _data.writeString(msg);
          _data.writeString(price);
          _data.writeString(payTime);
          // Flag 0 makes this a two-way call, so it blocks until the remote onTransact returns and
          // the reply can be read.
          boolean _status = mRemote.transact(Stub.TRANSACTION_payResult, _data, _reply, 0);
          // transact returns false when the remote end does not know the code. If a default
          // implementation is set, it receives the call; otherwise the reply is read as usual.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().payResult(orderNo, result, msg, price, payTime);
            return;
          }
          // Rethrows any exception the remote side wrote into the reply.
          _reply.readException();
        }
        finally {
          // Parcels come from a pool. Recycling both in finally returns them even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Same wire layout as payResult; only the transaction code tells the two apart.
       */
      @Override public void rechargeResult(java.lang.String orderNo, boolean result, java.lang.String msg, java.lang.String price, java.lang.String payTime) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(orderNo);
          _data.writeInt(((result)?(1):(0)));
          _data.writeString(msg);
          _data.writeString(price);
          _data.writeString(payTime);
          boolean _status = mRemote.transact(Stub.TRANSACTION_rechargeResult, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().rechargeResult(orderNo, result, msg, price, payTime);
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
       * Shared by every proxy of this interface and set only through Stub.setDefaultImpl.
       */
      public static com.vivo.plugin.aidl.IPayAndRechargeCallBack sDefaultImpl;
    }
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION in method order. Both ends must agree, so
     * reordering or inserting methods changes the wire contract.
     */
    static final int TRANSACTION_payResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_rechargeResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    /**
     * Only the first non-null implementation is kept. Later calls, or a null argument, return
     * false and leave it unchanged.
     */
    public static boolean setDefaultImpl(com.vivo.plugin.aidl.IPayAndRechargeCallBack impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.vivo.plugin.aidl.IPayAndRechargeCallBack getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void payResult(java.lang.String orderNo, boolean result, java.lang.String msg, java.lang.String price, java.lang.String payTime) throws android.os.RemoteException;
  public void rechargeResult(java.lang.String orderNo, boolean result, java.lang.String msg, java.lang.String price, java.lang.String payTime) throws android.os.RemoteException;
}

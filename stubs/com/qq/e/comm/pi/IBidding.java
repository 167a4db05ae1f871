// Stand-in for the GDT (Tencent ads) SDK's bidding interface com.qq.e.comm.pi.IBidding.
package com.qq.e.comm.pi;

public interface IBidding {
}

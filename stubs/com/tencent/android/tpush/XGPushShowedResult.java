// Stand-in for the Tencent XG push SDK: a shown notification (the stand-in shows no notifications).
package com.tencent.android.tpush;

public class XGPushShowedResult {
}

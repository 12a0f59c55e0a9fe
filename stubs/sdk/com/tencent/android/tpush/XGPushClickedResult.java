/*
 * Stand-in for Tencent XG push: a tapped notification. The stand-in shows no notification of its own,
 * so it never reports one.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {
}

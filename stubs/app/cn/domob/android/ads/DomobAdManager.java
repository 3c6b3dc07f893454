/*
 * Stand-in for the Domob ad SDK's manager; only the error-code type that the callbacks name.
 */
package cn.domob.android.ads;

public class DomobAdManager {

	public enum ErrorCode {
	}
}

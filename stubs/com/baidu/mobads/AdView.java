// Stand-in for the Baidu ad SDK's banner class, on the test class path only: its presence is all
// that MygameUtilTool.checkBaiduSdkVersion looks for.
package com.baidu.mobads;

public class AdView {
}

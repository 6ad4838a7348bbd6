/*
 * The timestamp that MygameConfigData.parse reads from a config's extra object.
 */
package com.lanvelin.mygame.model.obj;

public class Extra {
	public String timestamp;
}

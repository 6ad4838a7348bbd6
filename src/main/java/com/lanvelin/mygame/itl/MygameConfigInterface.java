package com.lanvelin.mygame.itl;

import android.app.Activity;

import com.lanvelin.mygame.controller.adsmogoconfigsource.MygameConfigCenter;
import com.lanvelin.mygame.util.TaskScheduler;

import java.lang.ref.WeakReference;

/**
 * What the config sources need from the library's caller.
 */
public interface MygameConfigInterface {

	MygameConfigCenter getMygameConfigCenter();

	WeakReference<Activity> getActivityReference();

	TaskScheduler getScheduler();
}

package com.lanvino.common.controller.settings.core

import android.content.Context

import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettings

import java.util.EnumSet
import java.util.WeakHashMap

/**
 * The app's settings, kept in its SharedPreferences. Observers are held weakly; each hears the
 * settings it asked for, and owner changes when it was attached with ownerChanges.
 */
class Settings(context: Context) : ISettings<ESetting> {

    private val mPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    /**
     * The value holds the settings wanted and whether owner changes are wanted. Weak keys: an
     * observer held nowhere else drops out.
     */
    private val mObservers = WeakHashMap<ISettingsObserver, Pair<Set<ESetting>, Boolean>>()

    /**
     * The user whose data is shown.
     */
    var owner = ""
        set(value) {
            // Setting the same owner again tells no one.
            if (field == value) return
            // These run while owner still reads the old value.
            observers { it.second }.forEach { it.onBeforeOwnerChange(value) }
            field = value
            observers { it.second }.forEach { it.onOwnerChanged() }
        }

    override fun getBool(setting: ESetting) = mPreferences.getBoolean(setting.name, false)

    override fun getInt(setting: ESetting) = mPreferences.getInt(setting.name, 0)

    override fun getStr(setting: ESetting) = mPreferences.getString(setting.name, "") ?: ""

    override fun set(setting: ESetting, value: Any) {
        // An unchanged value is neither written nor announced.
        if (mPreferences.all[setting.name] == value) return
        val editor = mPreferences.edit()
        when (value) {
            is Boolean -> editor.putBoolean(setting.name, value)
            is Int -> editor.putInt(setting.name, value)
            else -> editor.putString(setting.name, value.toString())
        }
        // apply() writes to disk in the background, but reads through mPreferences see the new
        // value at once.
        editor.apply()
        // Only observers that asked for this setting hear it, one setting per call.
        observers { setting in it.first }.forEach { it.onSettingsChanged(EnumSet.of(setting)) }
    }

    fun attachWeakObserver(observer: ISettingsObserver, settings: Set<ESetting>, ownerChanges: Boolean) {
        // Attaching again replaces the earlier choice of settings.
        mObservers[observer] = Pair(settings, ownerChanges)
    }

    fun detachObserver(observer: ISettingsObserver) {
        mObservers.remove(observer)
    }

    /**
     * A copy, so that an observer may detach or attach inside its own callback.
     */
    private fun observers(wanted: (Pair<Set<ESetting>, Boolean>) -> Boolean) =
            mObservers.filterValues(wanted).keys.toList()
}

/*
 * Builds and caches one command per command class, and gives callers the shared MacroPluginCmd
 * rather than the command itself. Three maps link class to key, key to command, and caller object
 * to class, so removeCmd can walk from a caller back to its command. Each class has a lifecycle
 * observer, made on demand or supplied by the caller. The lookups return a command only while that
 * observer reports isActive. clear empties everything and resets the shared player.
 */
package com.peldelia.iotplugin.plugincmd

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.raltara.loglibs.RaltaraLogUtils
import java.util.UUID

object PluginCmdFactory {

    private val cmdsByKey = HashMap<String, BasePluginCmd>()

    /**
     * A key is made once per class and reused until removeCmd or clear.
     */
    private val keysByClass = HashMap<Class<*>, String>()
    /**
     * Caller object to the class it loaded; read by removeCmd and getCmdByAny.
     */
    private val classByAny = HashMap<Any, Class<*>>()

    /**
     * Mixed into new keys; it counts putCmd calls, including those passed null.
     */
    private var cmdCounter = 0

    private val lifecycleObservers = HashMap<Class<*>, CmdLifecycleObserver>()

    private fun putCmd(key: String, cmd: BasePluginCmd?) {
        cmdCounter += 1
        if (cmd == null) {
            RaltaraLogUtils.e("PluginCmdFactory", "put cmd is null")
            return
        }
        RaltaraLogUtils.i("PluginCmdFactory", "put cmd ${cmd.javaClass.simpleName} and key is $key")
        cmdsByKey[key] = cmd
    }

    /**
     * Returns the stored key for a class, or builds one from a random UUID, the current time and
     * cmdCounter. A null class gets a fresh key that is never stored, so lookups with it find no
     * command.
     */
    private fun getOrCreateKey(cls: Class<*>?): String {
        var key: String? = cls?.let { keysByClass[it] }
        if (key == null) {
            key = UUID.randomUUID().toString() + System.currentTimeMillis() + cmdCounter
            if (cls == null) {
                return key
            }
            keysByClass[cls] = key
        }
        return key
    }

    fun removeCmd(any: Any) {
        val cls: Class<*>? = classByAny[any]
        val key: String? = cls?.let { keysByClass[it] }
        val cmd = key?.let { cmdsByKey[it] }
        MacroPluginCmd.unregisterCmd(cmd)
        if (key != null) {
            cmdsByKey.remove(key)
            RaltaraLogUtils.i("PluginCmdFactory", "remove ${any.javaClass.simpleName} cmd")
        }
        if (cls != null) {
            keysByClass.remove(cls)
        }
        classByAny.remove(any)
        RaltaraLogUtils.i("PluginCmdFactory", "remove ${any.javaClass.simpleName} cmd obj")
        // Detaches the class observer from the owner's lifecycle, then drops it from the map.
        cls?.let {
            RaltaraLogUtils.i("PluginCmdFactory", "remove ${it.simpleName} life obj")
            if (any is LifecycleOwner) {
                val observer = getLifecycleObserver(cls)
                if (observer != null) {
                    any.lifecycle.removeObserver(observer)
                }
            }
            lifecycleObservers.remove(cls)
        }
    }

    fun <T: BasePluginCmd> loadCmd(cls: Class<T>, any: Any, cmdLifeAny: Any): BasePluginCmd {
        val key = getOrCreateKey(cls)
        RaltaraLogUtils.i("PluginCmdFactory", "cls ${cls.simpleName} cmd key is $key")
        var cmd: BasePluginCmd?
        // 已经build的cmd，采取复用的方式
        if (null != cmdsByKey[key]) {
            cmd = cmdsByKey[key]
        } else {
            cmd = null
            val realizeClass = Class.forName(cls.name)
            RaltaraLogUtils.i("PluginCmdFactory", "${any.javaClass.simpleName} put cmd realize clazz ${realizeClass.simpleName}")
            val declaredConstructors = realizeClass.declaredConstructors
            // Takes the first constructor, in reflection order, that either has no parameters or
            // whose first parameter type is exactly the caller's runtime class. A subclass or
            // interface type does not match.
            for (constructor in declaredConstructors) {
                val parameterTypes = constructor.parameterTypes
                if (parameterTypes.isEmpty()) {
                    cmd = realizeClass.getDeclaredConstructor().newInstance() as BasePluginCmd//没有参数的构造函数
                    break
                }
                // 有参数的构造函数
                if (any.javaClass == parameterTypes[0]) {
                    cmd = realizeClass.getDeclaredConstructor(any.javaClass).newInstance(any) as BasePluginCmd
                    break
                }
            }
            // A reused command skips this block, so a second caller loading the same class is not
            // added to classByAny.
            if (cmd != null) {
                classByAny[any] = cls
                putCmd(key, cmd)
                MacroPluginCmd.registerCmd(cmd)
                // An owner gets the class observer attached to its lifecycle. A CmdLifecycleImpl
                // passed in becomes the class observer itself, and nothing is attached.
                if (cmdLifeAny is LifecycleOwner) {
                    RaltaraLogUtils.i("PluginCmdFactory", "load life owner obj ${any.javaClass.simpleName}")
                    val observer = getLifecycleObserver(cls)
                    if (observer != null) {
                        cmdLifeAny.lifecycle.addObserver(observer)
                    }
                } else if (cmdLifeAny is LifecycleObserver) {
                    RaltaraLogUtils.i("PluginCmdFactory", "load life observer obj ${any.javaClass.simpleName}")
                    if (cmdLifeAny is CmdLifecycleImpl) {
                        lifecycleObservers[cls] = cmdLifeAny
                    }
                }
            } else {
                RaltaraLogUtils.e("PluginCmdFactory", "cls ${cls.simpleName} cmd instantiation fail")
            }
        }
        RaltaraLogUtils.i("PluginCmdFactory", "cls ${any.javaClass.simpleName} cmd is ${cmd?.javaClass?.simpleName}")
        // Returns MacroPluginCmd in every case, even when instantiation failed. The concrete
        // command is reached through getAssignCmd or getCmdByAny.
        return MacroPluginCmd
    }

    /**
     * Uses the caller as its own lifecycle source.
     */
    fun <T: BasePluginCmd> loadCmd(cls: Class<T>, any: Any): BasePluginCmd {
        return loadCmd(cls, any, any)
    }

    /**
     * A class never loaded still gets a key stored by this lookup, and the call returns null.
     */
    fun <T: BasePluginCmd> getAssignCmd(assignCmd: Class<T>): T? {
        val key = getOrCreateKey(assignCmd)
        val cmd = cmdsByKey[key]
        if (cmd == null) {
            RaltaraLogUtils.e("PluginCmdFactory", "getAssignCmdOfCmdObj : ${assignCmd.simpleName} cmd obj is null")
            return null
        } else {
            val observer = getLifecycleObserver(cmd.javaClass)
            if (observer?.isActive == true) {
                return cmd as T?
            } else {
                RaltaraLogUtils.e("PluginCmdFactory", "getAssignCmdOfCmdObj : ${assignCmd.simpleName} cmd obj life no active")
                return null
            }
        }
    }

    /**
     * Creates and stores a CmdLifecycleImpl for the class on first request. A null class returns
     * null.
     */
    fun getLifecycleObserver(cls: Class<*>?): CmdLifecycleObserver? {
        var observer = cls?.let { lifecycleObservers[it] }
        if (observer == null) {
            if (cls == null) {
                return observer
            }
            observer = CmdLifecycleImpl(cls)
            lifecycleObservers[cls] = observer
        }
        return observer
    }

    /**
     * A caller never loaded has no class, so the key is unstored and the lookup yields null.
     */
    fun <T: BasePluginCmd>getCmdByAny(any: Any): T? {
        val cls = classByAny[any]
        val key = getOrCreateKey(cls)
        val cmd = cmdsByKey[key]
        if (cmd == null) {
            RaltaraLogUtils.e("PluginCmdFactory", "getAssignAnyOfCmdObj : ${any.javaClass.simpleName} cmd obj is null")
            return null
        } else {
            val observer = getLifecycleObserver(cmd.javaClass)
            if (observer?.isActive == true) {
                return cmd as T?
            } else {
                RaltaraLogUtils.e("PluginCmdFactory", "getAssignAnyOfCmdObj : ${any.javaClass.simpleName} cmd obj life no active")
                return null
            }
        }
    }

    fun clear() {
        RaltaraLogUtils.e("PluginCmdFactory", "clear cmd factory")
        cmdsByKey.clear()
        keysByClass.clear()
        classByAny.clear()
        lifecycleObservers.clear()
        cmdCounter = 0
        MacroPluginCmd.clear()
        // Drops the player reference so the next request builds a new player.
        IotMonitorImpl.resetPlayer()
    }

}

/*
 * Implements the JDK adapter for JDK 17 by reaching internal java.base members through reflection.
 * The map0 handle, the alignment-check handle, the JavaNioAccess instance and the
 * newDirectByteBuffer handle are all looked up once in init, when the object is first used. If any
 * of these lookups throws, the object cannot initialize. After that, each call invokes a cached
 * handle. The exception is getJsScriptEngine, which always throws because this class provides no
 * JavaScript engine.
 */
package kd.bos.olapServer.jdkAdapter

import java.lang.reflect.AccessibleObject
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

import javax.script.ScriptEngine

import sun.nio.ch.FileChannelImpl

object Jdk17Adapter : IJdkVersionAdapter {

    override fun getJsScriptEngine(): ScriptEngine {
        throw RuntimeException("JDK17 version does not support getJsScriptEngine method")
    }

    override fun mapFile(fileChannel: FileChannel, mode: Int, off: Long, capacity: Long): Long {
        // The trailing false fills the fifth, boolean parameter that map0 has in this signature,
        // and the result is unboxed as a Long.
        return mapFileMethod.invoke(
            fileChannel,
            mode,
            off,
            capacity,
            false
        ) as Long
    }

    override fun isDirectMemoryPageAligned(): Boolean {
        return isDirectMemoryPageAlignedMethod.invoke(
            null
        ) as Boolean
    }

    override fun closeDirectBuffer(buffer: MappedByteBuffer) {
        // The cleaner method is found by name on the buffer's runtime class and made accessible
        // before it is invoked. If it returns null, the method returns without cleaning.
        val cleaner =
            buffer.javaClass.getMethod("cleaner").also { AccessibleObject.setAccessible(arrayOf(it), true) }
                .invoke(buffer) ?: return
        cleaner.javaClass.getMethod("clean")?.invoke(cleaner)
    }

    override fun createNioByteBuffer(address: Long, capacity: Int): ByteBuffer {
        // Null is passed for both the attachment and the memory-segment proxy, which matches the
        // four-parameter lookup done in init.
        return newDirectByteBufferMethod.invoke(
            javaNioAccess,
            address, capacity, null, null
        ) as ByteBuffer
    }

    private val mapFileMethod: Method
    private val isDirectMemoryPageAlignedMethod: Method
    private val javaNioAccess: Any
    private val newDirectByteBufferMethod: Method

    init {
        mapFileMethod = FileChannelImpl::class.java.getDeclaredMethod(
            "map0",
            Int::class.java,
            Long::class.java,
            Long::class.java,
            Boolean::class.java
        ).also {
            // On JDK 17, setAccessible on this member succeeds only if the JVM opens sun.nio.ch to
            // this code; otherwise it throws during initialization.
            AccessibleObject.setAccessible(arrayOf(it), true)
        }

        val vMClazz = Class.forName("jdk.internal.misc.VM")
        isDirectMemoryPageAlignedMethod = vMClazz.getDeclaredMethod(
            "isDirectMemoryPageAligned"
        )

        val sharedSecretsClazz =  Class.forName("jdk.internal.access.SharedSecrets")
        javaNioAccess =
            sharedSecretsClazz.getDeclaredMethod("getJavaNioAccess").invoke(null)

        // javaNioAccess must already be set here, because this lookup uses its runtime class.
        newDirectByteBufferMethod = javaNioAccess.javaClass.getDeclaredMethod(
            "newDirectByteBuffer",
            Long::class.java,
            Int::class.java,
            Any::class.java,
            Class.forName("jdk.internal.access.foreign.MemorySegmentProxy")
        ).also {
            AccessibleObject.setAccessible(arrayOf(it), true)
        }
    }
}

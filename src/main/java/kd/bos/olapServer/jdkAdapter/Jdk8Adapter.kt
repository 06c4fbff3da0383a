/*
 * Implements the JDK adapter for JDK 8. It calls the sun.misc and sun.nio.ch APIs directly and
 * uses reflection only for the private map0 of FileChannelImpl. That handle is looked up once in
 * init. Scripts run on the Nashorn engine.
 */
package kd.bos.olapServer.jdkAdapter

import java.lang.reflect.AccessibleObject
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

import javax.script.ScriptEngine
import javax.script.ScriptEngineManager

import sun.misc.SharedSecrets
import sun.misc.VM
import sun.nio.ch.DirectBuffer
import sun.nio.ch.FileChannelImpl

object Jdk8Adapter : IJdkVersionAdapter {

    override fun getJsScriptEngine(): ScriptEngine {
        // getEngineByName returns null when no engine named nashorn is registered.
        return ScriptEngineManager().getEngineByName("nashorn")
    }

    override fun mapFile(fileChannel: FileChannel, mode: Int, off: Long, capacity: Long): Long {
        // In this version, map0 takes only mode, offset and capacity, with no fifth boolean.
        return mapFileMethod.invoke(fileChannel, mode, off, capacity) as Long
    }

    override fun isDirectMemoryPageAligned(): Boolean {
        return VM.isDirectMemoryPageAligned()
    }

    override fun closeDirectBuffer(buffer: MappedByteBuffer) {
        // The cast requires a direct buffer, and a null cleaner means nothing is cleaned.
        val cleaner = (buffer as DirectBuffer).cleaner()
        if (cleaner != null) {
            cleaner.clean()
        }
    }

    override fun createNioByteBuffer(address: Long, capacity: Int): ByteBuffer {
        // Null is passed as the attachment.
        return SharedSecrets.getJavaNioAccess().newDirectByteBuffer(address, capacity, null)
    }

    private val mapFileMethod: Method

    init {
        mapFileMethod = FileChannelImpl::class.java.getDeclaredMethod(
            "map0",
            Int::class.java,
            Long::class.java,
            Long::class.java
        ).also {
            AccessibleObject.setAccessible(arrayOf(it), true)
        }
    }
}

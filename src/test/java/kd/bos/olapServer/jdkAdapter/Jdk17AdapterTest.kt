/*
 * Checks the adapter that the factory picks for the running JDK, which must be the Jdk17Adapter
 * singleton here. The tests map a temporary file to a raw address, wrap that address as an NIO
 * buffer and release mapped buffers. They also check that the JDK 8-only features fail or report
 * their defaults. withReadOnlyFile supplies each file and deletes it once the block ends.
 */
package kd.bos.olapServer.jdkAdapter

import java.lang.management.BufferPoolMXBean
import java.lang.management.ManagementFactory
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.nio.file.Files
import java.nio.file.StandardOpenOption

import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertSame

class Jdk17AdapterTest {

    private val adapter = IJdkVersionAdapter.createJdkVersionAdapter()

    @Test
    fun createJdkVersionAdapterPicksJdk17AndRejectsOtherVersions() {
        assertSame(Jdk17Adapter, adapter)
        assertFalse(IJdkVersionAdapter.isJDK8())

        val version = System.getProperty("java.version")
        try {
            // Fakes another JDK version, so the factory is expected to refuse it and name it in
            // the error; the finally block restores the real value so later tests see the running
            // JDK.
            System.setProperty("java.version", "11.0.2")
            val error = assertFailsWith<RuntimeException> { IJdkVersionAdapter.createJdkVersionAdapter() }
            assertContains(error.message!!, "11.0.2")
        } finally {
            System.setProperty("java.version", version)
        }
    }

    @Test
    fun mappedAddressReadsBackTheFileBytes() {
        val bytes = "olap cube data".toByteArray()
        withReadOnlyFile(bytes) { channel ->
            val address = adapter.mapFile(channel, 0, 0, channel.size())
            val buffer = adapter.createNioByteBuffer(address, bytes.size)
            assertEquals(bytes.toList(), ByteArray(bytes.size).also { buffer.get(it) }.toList())
        }
    }

    @Test
    fun closeDirectBufferReleasesMappedBufferAndSkipsOneWithoutCleaner() {
        // The JVM's mapped buffer pool counts live MappedByteBuffers, so a real release lowers its
        // count by exactly one.
        val mapped = ManagementFactory.getPlatformMXBeans(BufferPoolMXBean::class.java).single { it.name == "mapped" }
        withReadOnlyFile(ByteArray(64) { it.toByte() }) { channel ->
            val buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
            val before = mapped.count
            adapter.closeDirectBuffer(buffer)
            assertEquals(before - 1, mapped.count)

            // A buffer wrapped around a raw address has no cleaner, so closing it must do nothing;
            // byte 63 still reading 63 (the file holds 0 to 63) shows the memory is still mapped.
            val address = adapter.mapFile(channel, 0, 0, channel.size())
            val wrapped = adapter.createNioByteBuffer(address, 64) as MappedByteBuffer
            adapter.closeDirectBuffer(wrapped)
            assertEquals(63.toByte(), wrapped.get(63))
        }
    }

    @Test
    fun directMemoryIsNotPageAlignedByDefault() {
        // Expected for a JVM started without turning on page-aligned direct memory.
        assertFalse(adapter.isDirectMemoryPageAligned())
    }

    @Test
    fun jdk17HasNoJsScriptEngine() {
        // JDK 17 ships no JavaScript script engine, so the adapter is expected to throw instead of
        // returning one.
        assertFailsWith<RuntimeException> { adapter.getJsScriptEngine() }
    }

    private fun withReadOnlyFile(bytes: ByteArray, block: (FileChannel) -> Unit) {
        val file = Files.createTempFile("jdkAdapter", ".bin")
        try {
            Files.write(file, bytes)
            // use closes the channel before the finally block deletes the file, even when the
            // block throws.
            FileChannel.open(file, StandardOpenOption.READ).use(block)
        } finally {
            Files.delete(file)
        }
    }
}

/*
 * Command-line demo of the adapter. It maps a whole file to an address, reads it back through a
 * wrapped buffer, prints it as text and then releases a separately mapped buffer. The script
 * engine is only asked for on JDK 8.
 */
package kd.bos.olapServer.jdkAdapter

import java.nio.channels.FileChannel
import java.nio.file.Paths
import java.nio.file.StandardOpenOption

/** Maps the file named by the first argument through the adapter and prints its content. */
fun main(args: Array<String>) {
    val adapter = IJdkVersionAdapter.createJdkVersionAdapter()
    println("adapter: ${adapter.javaClass.simpleName}, direct memory page aligned: ${adapter.isDirectMemoryPageAligned()}")

    FileChannel.open(Paths.get(args[0]), StandardOpenOption.READ).use { channel ->
        val size = channel.size()
        val address = adapter.mapFile(channel, 0, 0, size)
        // The file must fit in one byte array, since its Long size is narrowed with toInt.
        val bytes = ByteArray(size.toInt())
        adapter.createNioByteBuffer(address, size.toInt()).get(bytes)
        println("read ${bytes.size} bytes:")
        println(String(bytes))

        // Releases a fresh FileChannel.map buffer, because closeDirectBuffer leaves an
        // address-wrapped buffer mapped.
        adapter.closeDirectBuffer(channel.map(FileChannel.MapMode.READ_ONLY, 0, size))
        println("released a buffer mapped with FileChannel.map")
    }

    if (IJdkVersionAdapter.isJDK8()) {
        println("script engine: 1 + 2 = ${adapter.getJsScriptEngine().eval("1 + 2")}")
    } else {
        println("this JDK has no script engine")
    }
}

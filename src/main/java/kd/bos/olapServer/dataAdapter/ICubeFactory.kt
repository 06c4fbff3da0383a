/*
 * Factory for physical cube storage: it opens a read adapter at a path, or restores a named cube
 * under a root path from a versioned backup stream.
 */
package kd.bos.olapServer.dataAdapter

import java.io.DataInputStream

/**
 * 	物理存储工厂
 */
interface ICubeFactory {
    fun openCubeReadAdapter(path: String): ICubeReadAdapter

    fun recovery(backupVersion: Int, cubeName: String, rootPath: String, inputStream: DataInputStream)
}

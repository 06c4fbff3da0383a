/*
 * A closeable cube reader that provides one metadata reader and an iterator over per-partition
 * read adapters.
 */
package kd.bos.olapServer.dataAdapter

import java.io.Closeable
import java.util.Iterator

interface ICubeReadAdapter : Closeable {

    val metadataReader: IMetadataReader

    val partitionReadAdapters: Iterator<IPartitionReadAdapter>
}

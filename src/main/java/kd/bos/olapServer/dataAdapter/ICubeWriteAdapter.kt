/*
 * A closeable cube writer with one metadata writer; it creates a partition writer for each
 * partition key.
 */
package kd.bos.olapServer.dataAdapter

import java.io.Closeable

interface ICubeWriteAdapter : Closeable {

    fun createPartitionWriteAdapter(partitionKey: String): IPartitionWriteAdapter

    val metadataWriter: IMetadataWriter
}

/*
 * A writer that takes one IntArray of dimension keys per write call.
 */
package kd.bos.olapServer.dataAdapter

interface IDimensionKeysWriter : IWriter {

    fun write(keys: IntArray)
}

/*
 * A writer that takes one measure value, possibly null, per write call.
 */
package kd.bos.olapServer.dataAdapter

interface IMeasureDataWriter : IWriter {

    fun write(value: Any?)
}

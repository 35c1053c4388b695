/*
 * A closed set of three export key kinds, each carrying a key name and an output file name.
 */
package app.export

sealed class ExportKey(
    val keyName: String,
    val outputFileName: String,
) {
    class ExportKeyOne(keyName: String, outputFileName: String) : ExportKey(keyName, outputFileName)
    class ExportKeyTwo(keyName: String, outputFileName: String) : ExportKey(keyName, outputFileName)
    class ExportKeyThree(keyName: String, outputFileName: String) : ExportKey(keyName, outputFileName)

}

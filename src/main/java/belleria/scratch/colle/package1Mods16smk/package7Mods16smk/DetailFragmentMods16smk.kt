package belleria.scratch.colle.package1Mods16smk.package7Mods16smk

/**
 * Bundle key for the selected index; the adapter writes the same literal "position".
 */
private const val POSITIONMods16smk = "position" // Ключ для передачи данных

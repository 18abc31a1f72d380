/*
 * Defines a class whose instances each hold eighty read-only Int properties, Mods16smk1 through
 * Mods16smk80, all set to 0 at construction. It has no constructor parameters, methods or mutable
 * state, so callers need no particular call order and every instance reads the same.
 */
package belleria.scratch.colle.package13Mods16smk

/**
 * The annotation covers the whole class, so the listed inspections are silenced for every property
 * below without repeating it on each line.
 */
@Suppress("PropertyName", "unused", "VariableNaming")
class Class4Mods16smk {
    /**
     * Each val gets one backing field, written once during construction, and a getter only; its
     * Int type is inferred from the literal.
     */
    val Mods16smk1 = 0
    val Mods16smk2 = 0
    val Mods16smk3 = 0
    val Mods16smk4 = 0
    val Mods16smk5 = 0
    val Mods16smk6 = 0
    val Mods16smk7 = 0
    val Mods16smk8 = 0
    val Mods16smk9 = 0
    val Mods16smk10 = 0
    val Mods16smk11 = 0
    val Mods16smk12 = 0
    val Mods16smk13 = 0
    val Mods16smk14 = 0
    val Mods16smk15 = 0
    val Mods16smk16 = 0
    val Mods16smk17 = 0
    val Mods16smk18 = 0
    val Mods16smk19 = 0
    val Mods16smk20 = 0
    val Mods16smk21 = 0
    val Mods16smk22 = 0
    val Mods16smk23 = 0
    val Mods16smk24 = 0
    val Mods16smk25 = 0
    val Mods16smk26 = 0
    val Mods16smk27 = 0
    val Mods16smk28 = 0
    val Mods16smk29 = 0
    val Mods16smk30 = 0
    val Mods16smk31 = 0
    val Mods16smk32 = 0
    val Mods16smk33 = 0
    val Mods16smk34 = 0
    val Mods16smk35 = 0
    val Mods16smk36 = 0
    val Mods16smk37 = 0
    val Mods16smk38 = 0
    val Mods16smk39 = 0
    val Mods16smk40 = 0
    val Mods16smk41 = 0
    val Mods16smk42 = 0
    val Mods16smk43 = 0
    val Mods16smk44 = 0
    val Mods16smk45 = 0
    val Mods16smk46 = 0
    val Mods16smk47 = 0
    val Mods16smk48 = 0
    val Mods16smk49 = 0
    val Mods16smk50 = 0
    val Mods16smk51 = 0
    val Mods16smk52 = 0
    val Mods16smk53 = 0
    val Mods16smk54 = 0
    val Mods16smk55 = 0
    val Mods16smk56 = 0
    val Mods16smk57 = 0
    val Mods16smk58 = 0
    val Mods16smk59 = 0
    val Mods16smk60 = 0
    val Mods16smk61 = 0
    val Mods16smk62 = 0
    val Mods16smk63 = 0
    val Mods16smk64 = 0
    val Mods16smk65 = 0
    val Mods16smk66 = 0
    val Mods16smk67 = 0
    val Mods16smk68 = 0
    val Mods16smk69 = 0
    val Mods16smk70 = 0
    val Mods16smk71 = 0
    val Mods16smk72 = 0
    val Mods16smk73 = 0
    val Mods16smk74 = 0
    val Mods16smk75 = 0
    val Mods16smk76 = 0
    val Mods16smk77 = 0
    val Mods16smk78 = 0
    val Mods16smk79 = 0
    /**
     * This property ends the gapless run from 1 to 80, and reading any property in the run on any
     * instance yields 0 because none can be reassigned.
     */
    val Mods16smk80 = 0
}

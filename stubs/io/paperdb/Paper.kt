// Stand-in for Paper (io.paperdb), which is not served: only the members that the app calls. Each key is
// kept in a file of its own under the app's files dir; Kryo does the serialising.
package io.paperdb

import android.content.Context
import com.esotericsoftware.kryo.Kryo
import com.esotericsoftware.kryo.io.Input
import com.esotericsoftware.kryo.io.Output
import com.esotericsoftware.kryo.util.DefaultInstantiatorStrategy
import org.objenesis.strategy.StdInstantiatorStrategy
import java.io.File

object Paper {
    private lateinit var defaultBook: Book

    fun init(context: Context) {
        defaultBook = Book(File(context.filesDir, "io.paperdb").apply { mkdirs() })
    }

    /**
     * Before init, this throws lateinit's UninitializedPropertyAccessException, whereas Paper
     * throws its own exception.
     */
    fun book() = defaultBook
}

class Book(private val dir: File) {
    private val kryo = Kryo().apply {
        isRegistrationRequired = false
        // Kotlin data classes have no no-arg constructor.
        instantiatorStrategy = DefaultInstantiatorStrategy(StdInstantiatorStrategy())
    }

    fun <T> write(key: String, value: T): Book {
        Output(File(dir, "$key.pt").outputStream()).use { kryo.writeClassAndObject(it, value) }
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> read(key: String, defaultValue: T): T? {
        val file = File(dir, "$key.pt")
        if (!file.exists()) return defaultValue
        return Input(file.inputStream()).use { kryo.readClassAndObject(it) as T }
    }
}

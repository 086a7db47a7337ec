// Left out of the build (build/excluded.txt). The Glide roles R8 merged into
// app.ads2.AdConfigHelper (a ParcelFileDescriptor opener, a ByteBuffer encoder, an executor
// throwable handler, a ModelLoaderFactory and a singleton getter) under obfuscated interface
// names, and the obfuscated WorkManager calls the notification functions made, now written with
// the WorkManager API. Glide and WorkManager are dependencies. Kept as found, for reference.
package app.ads2

import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import kotlin.jvm.internal.q_2
import java.util.Collections

class AdConfigHelper(var type: Int) : l7.a_2, v6.a_2, w6.c_2, x6.v_2, r6.c_2, x6.j_2 {

    override fun a(): Class<*>  {
        return ParcelFileDescriptor::class.java
    }

    override fun b(key: r6.g_2?): File? {
        return null
    }

    override fun c(key: r6.g_2?, options: t6.k_2?) {
    }

    /**
     * Opens the file read-only. The descriptor stays open until h() closes it, and a() reports
     * this same class.
     */
    override fun d(file: File?): Any {
return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)    }

    override fun f(e: Throwable?) {
        if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
            Log.e(
                "GlideExecutor",
                "Request threw uncaught throwable",
                e
            )
        }
    }

    /**
     * The argument must be a non-null ByteBuffer, because any other value throws on the cast
     * instead of returning false. Only an IOException from the write becomes false.
     */
    override fun g(o: Any?, file: File?, options: r6.j_2?): Boolean {
        val success: Boolean
        val data = o as ByteBuffer
        success = try {
            k7.b_2.d(data, file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            false
        }
        return success
    }

    override fun h(o: Any?) {
        val parcelFileDescriptor = o as ParcelFileDescriptor
        parcelFileDescriptor.close()
    }

    override fun l(): Any {
        return t6.d0_2()
    }


    /**
     * Creates w5.e_2.c on first use. The second read inside the lock stops a thread that waited
     * from replacing an instance another thread has just stored.
     */
    fun getInstance(): w5.e_2 {
        var instance = w5.e_2.c
        if (instance == null) {
            synchronized(this) {
                instance = w5.e_2.c
                if (instance == null) {
                    instance = w5.e_2()
                    w5.e_2.c = instance
                }
            }
        }
        return instance!!
    }


    /**
     * Types 24 and 28 are reachable only through the primary constructor. Every other value,
     * including 0 from the Context constructor, takes the else branch.
     */
    override fun x(registry: x6.a0_2): x6.u_2 {
        return when (type) {
            24 -> {
                x6.f_2(n.n_2(this, 26), 0)
            }
            28 -> {
                x6.d0_2(registry.b(Uri::class.java, ParcelFileDescriptor::class.java), 0)
            }
            else -> {
                x6.j0_2(registry.b(x6.k_2::class.java, InputStream::class.java))
            }
        }
    }


                val workManager = m4.c0_2.b(context)
                val workRequest = v4.c_2(workManager, "DailyWorker", true)
                workManager.d.a(workRequest)

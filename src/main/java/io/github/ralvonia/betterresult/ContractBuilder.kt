/*
 * Collects three lambdas and wraps them in an ActivityResultContract. One fills an empty Intent
 * from the input, one turns the result code and data into an output, and an optional one can
 * answer without launching anything. The returned object reads the builder's fields at call time,
 * so the intent and parser setters must run before the contract is used, or the lateinit access
 * throws.
 */
package io.github.ralvonia.betterresult

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ContractBuilder<I : Any?, O : Any?> {
    private lateinit var intentConfig: (Intent, I) -> Unit
    private lateinit var parseFuc: (Int, Intent?) -> O?
    private var syncResultProvider:
            (Context, I) -> O? = { _, _ -> null }

    fun createContract(): ActivityResultContract<I, O?> {
        return object : ActivityResultContract<I, O?>() {
            override fun createIntent(context: Context, input: I): Intent {
                return Intent().apply { intentConfig(this, input) }
            }

            override fun parseResult(resultCode: Int, intent: Intent?): O? {
                return parseFuc(resultCode, intent)
            }

            override fun getSynchronousResult(context: Context,
                                              input: I): SynchronousResult<O?>? {
                val result = syncResultProvider(context, input)
                // A null from the provider means there is no synchronous answer, so the intent is
                // launched; because of this, a provider cannot deliver null itself as a shortcut
                // result.
                return if (result == null) null else SynchronousResult(result)
            }
        }
    }

    fun setIntentConfig(block: Intent.(input: I) -> Unit) {
        intentConfig = block
    }

    fun setResultParser(block: (resultCode: Int, intent: Intent?) -> O?) {
        parseFuc = block
    }

    fun setSyncResultProvider(block: (context: Context, input: I) -> O?) {
        syncResultProvider = block
    }

    companion object {
        inline fun <I : Any?, O : Any?> build(
                block: ContractBuilder<I, O>.() -> Unit
        ): ContractBuilder<I, O> = ContractBuilder<I, O>().apply(block)
    }
}

fun <I : Any?, O : Any?> createContract(
        block: ContractBuilder<I, O>.() -> Unit
): ActivityResultContract<I, O?> = ContractBuilder.build(block).createContract()

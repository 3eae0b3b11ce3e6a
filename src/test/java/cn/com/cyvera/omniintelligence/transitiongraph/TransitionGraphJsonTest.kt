package cn.com.cyvera.omniintelligence.transitiongraph

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class TransitionGraphJsonTest {

    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    @Test
    fun finishedActionRoundTripsWithItsParams() {
        val text = """{"xmlnode":"n1","params":{"summary_prompt":"sum","content":"done","enable_summary":true},"anchorBasis":"a"}"""
        val action = json.decodeFromString(JsonFinishedActionSerializer, text)
        assertEquals(JsonFinishedAction(JsonFinishedParams("done", true, "sum"), "n1", null, "a"), action)
        val again = json.decodeFromString(JsonFinishedActionSerializer, json.encodeToString(JsonFinishedActionSerializer, action))
        assertEquals(action, again)
    }

    @Test
    fun absentOptionalsTakeDefaultsAndAreNotWritten() {
        val wait = json.decodeFromString(JsonWaitParamsSerializer, """{"time_s":1.5}""")
        assertEquals(JsonWaitParams(1.5f), wait)
        assertEquals("""{"time_s":1.5}""", json.encodeToString(JsonWaitParamsSerializer, wait))
        val params = json.decodeFromString(JsonFinishedParamsSerializer, """{"content":null}""")
        assertFalse(params.enableSummary)
        assertEquals("""{"content":null}""", json.encodeToString(JsonFinishedParamsSerializer, params))
    }

    @Test(expected = MissingFieldException::class)
    fun clickParamsWithoutPromptAreRefused() {
        json.decodeFromString(JsonRequireVlmClickParamsSerializer, """{"model":"m","needCoordTrans":true}""")
    }

    @Test(expected = MissingFieldException::class)
    fun finishedActionWithoutParamsIsRefused() {
        json.decodeFromString(JsonFinishedActionSerializer, """{"xmlnode":"n1"}""")
    }
}

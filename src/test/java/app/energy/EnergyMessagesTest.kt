package app.energy

import okio.ByteString.Companion.decodeHex
import org.junit.Assert.assertEquals
import org.junit.Test

class EnergyMessagesTest {

    @Test
    fun requestWritesModelIdAsFieldOneAndPositionAsFieldTwo() {
        val request = EnergySourceRequest(modelId = 300L, position = 2)
        assertEquals("08ac021002", EnergySourceRequest.ADAPTER.encodeByteString(request).hex())
        assertEquals(request, EnergySourceRequest.ADAPTER.decode("08ac021002".decodeHex()))
    }

    @Test
    fun rewardReplyReadsItsFieldsAndLeavesAbsentOnesEmpty() {
        // id = 9, num = 5, desc = "x"; code, name and cover absent.
        val reply = EnergySourceRewardReply.ADAPTER.decode("08092805320178".decodeHex())
        assertEquals(9L, reply.id)
        assertEquals(5, reply.num)
        assertEquals("x", reply.desc)
        assertEquals("", reply.code)
        assertEquals("", reply.cover)
    }
}

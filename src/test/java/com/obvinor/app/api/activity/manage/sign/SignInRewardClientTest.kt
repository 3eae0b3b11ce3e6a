package com.obvinor.app.api.activity.manage.sign

import Fa.IdRequest
import Fa.SignInRewardResponse
import com.squareup.wire.GrpcClient
import com.squareup.wire.ProtoAdapter
import okhttp3.OkHttpClient
import okio.Buffer
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class SignInRewardClientTest {

    @Test
    fun idRequestEncodesAndDecodes() {
        val bytes = IdRequest.ADAPTER.encode(IdRequest(id = 150L))
        // Tag 1 varint, then 150 as a two-byte varint.
        assertEquals(ByteString.of(0x08, 0x96.toByte(), 0x01), ByteString.of(*bytes))
        assertEquals(IdRequest(id = 150L), IdRequest.ADAPTER.decode(bytes))
        assertEquals(0, IdRequest.ADAPTER.encode(IdRequest(id = 0L)).size)
    }

    @Test
    fun unknownFieldsSurviveDecodeAndEncode() {
        // Field 2 (string "x") is unknown to both messages and is written back unchanged.
        val wire = Buffer().writeByte(0x08).writeByte(0x07).writeByte(0x12).writeByte(0x01).writeUtf8("x").readByteString()
        val request = IdRequest.ADAPTER.decode(wire)
        assertEquals(7L, request.id)
        assertEquals(wire, IdRequest.ADAPTER.encodeByteString(request))
        assertEquals(wire, SignInRewardResponse.ADAPTER.encodeByteString(SignInRewardResponse.ADAPTER.decode(wire)))
    }

    @Test
    fun eachCallTakesItsPathAndAdapters() {
        val grpc = GrpcClient.Builder().client(OkHttpClient()).baseUrl("http://localhost/").build()
        val client: SignInRewardClient = GrpcSignInRewardClient(grpc)
        val delete = client.DeleteSignInRewardById().method
        assertEquals("/com.obvinor.app.api.activity.manage.sign.SignInReward/DeleteSignInRewardById", delete.path)
        assertSame(IdRequest.ADAPTER, delete.requestAdapter)
        assertSame(ProtoAdapter.EMPTY, delete.responseAdapter)
        val get = client.GetSignInRewardById().method
        assertEquals("/com.obvinor.app.api.activity.manage.sign.SignInReward/GetSignInRewardById", get.path)
        assertSame(SignInRewardResponse.ADAPTER, get.responseAdapter)
    }
}

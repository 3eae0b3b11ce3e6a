/*
 * Keeps the locals of CharacterApiImpl.cacheImagesByCodeFromServer, such as the reply, path and
 * code, in fields while the call is suspended. result and label carry the resumed value and the
 * resume state.
 */
package app.character.store;

import com.obvinor.app.feature.character.repo.CharacterApiImpl;

import character.GetCharacterReply;

// Suspend state for CharacterApiImpl.cacheImagesByCodeFromServer.
public final class CacheImagesContinuation extends rd0.c_2 {

    public final CharacterApiImpl api;
    public CharacterApiImpl impl;
    public GetCharacterReply image;
    public String path;
    public String code;
    public Object first;
    public Object result;
    public int label;

    public CacheImagesContinuation(CharacterApiImpl impl, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.api = impl;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;

        // The sign bit of label is set before cacheImagesByCodeFromServer is re-entered with a
        // null argument and this object, so the call is flagged as a resumption rather than a
        // fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.api.cacheImagesByCodeFromServer(null, this);
    }
}

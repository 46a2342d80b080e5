/*
 * Text filter for Compose that re-encodes each inserted span through the message charset chosen by
 * the brand's encoding. It warns Compose when a character cannot be encoded and returns the
 * encoded text with the source's spans.
 */
package uk.vallaren.connect.messenger.activity;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.MessageEncodings;

// Restricts typed text to the message charset, replacing unmappable characters with '?'
class CharsetInputFilter implements InputFilter {
    private final Charset charset;
    final Compose compose;

    CharsetInputFilter(Compose compose)
    {
        this.compose = compose;
        this.charset = MessageEncodings.getCharset(Brand.getMessageEncoding());
    }

    public CharSequence filter (CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // A fresh encoder is made on each call because a CharsetEncoder keeps state between encode
        // steps.
        CharsetEncoder encoder = this.charset.newEncoder();
        // canEncode looks at the whole source, not only the start to end range being inserted.
        if (!encoder.canEncode(source)) {
            compose.showInvalidCharacter();
        }
        encoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
        encoder.replaceWith("?".getBytes());
        try {
            ByteBuffer buffer = encoder.encode(CharBuffer.wrap(source, start, end));
            // Only bytes up to limit are decoded, because the backing array can be longer than the
            // encoded output.
            String text = new String(buffer.array(), 0, buffer.limit(), this.charset);
            if ((source instanceof Spanned)) {
                final SpannableString spannable = new SpannableString(text);
                TextUtils.copySpansFrom(((Spanned)source),start,end,null,spannable,0);
                return spannable;
            } else {
                return text;
            }
        } catch (CharacterCodingException ce) {
            // The malformed-input action stays at its default of REPORT, so input such as a lone
            // surrogate throws and the insertion becomes empty text.
            return "";
        }
    }

}

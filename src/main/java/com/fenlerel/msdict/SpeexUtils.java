/*
 * Decodes an Ogg Speex stream into one PCM buffer and plays it through a static AudioTrack.
 * createAudioTrack reads Ogg pages and joins their segments into packets. It sets up the decoder
 * from the header packet, skips the comment packet and decodes every later packet; readInt reads
 * the little-endian header fields.
 */
package com.fenlerel.msdict;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import org.xiph.speex.SpeexDecoder;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays Ogg Speex audio: the Ogg pages are split into packets, the first packet is the Speex
 * header, the second the comments, every further one holds the audio frames.
 */
public class SpeexUtils {

    /**
     * Decodes the whole clip to 16-bit PCM and starts playing it; returns the playing track, or
     * null when the stream cannot be read.
     */
    public static AudioTrack createAudioTrack(InputStream is) {
        try {
            DataInputStream in = new DataInputStream(is);
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            SpeexDecoder decoder = null;
            int framesPerPacket = 1;
            int packetNo = 0;
            // An Ogg page header is 27 bytes, and its last byte is the page's segment count.
            byte[] header = new byte[27];
            // Reading one byte first separates a clean end of stream from a cut-off page; on a
            // short page readFully throws EOFException, which is an IOException.
            while (in.read(header, 0, 1) == 1) {
                in.readFully(header, 1, 26);
                if (header[0] != 'O' || header[1] != 'g' || header[2] != 'g' || header[3] != 'S')
                    throw new IOException("Not an Ogg page");
                byte[] segments = new byte[header[26] & 0xFF];
                in.readFully(segments);
                for (byte segment : segments) {
                    byte[] data = new byte[segment & 0xFF];
                    in.readFully(data);
                    packet.write(data, 0, data.length);
                    // A 255-byte segment means the packet goes on in the next segment, possibly on
                    // the next page, because packet keeps its bytes across pages. A shorter
                    // segment, including 0, ends the packet: a 300-byte packet is laced as 255
                    // then 45.
                    if (data.length == 255)
                        continue;
                    data = packet.toByteArray();
                    packet.reset();
                    if (packetNo == 0) {
                        decoder = new SpeexDecoder();
                        // Speex header fields: offset 40 is the mode, 36 the sample rate, 48 the
                        // channel count and 64 the frames per packet.
                        decoder.init(readInt(data, 40), readInt(data, 36), readInt(data, 48), false);
                        // At least 1, so a zero or negative field still decodes one frame per
                        // packet.
                        framesPerPacket = Math.max(1, readInt(data, 64));
                    } else if (packetNo > 1) {
                        decoder.processData(data, 0, data.length);
                        // The first call decodes one frame from the packet's bytes, and this loop
                        // decodes the packet's remaining frames.
                        for (int i = 1; i < framesPerPacket; i++)
                            decoder.processData(false);
                        byte[] out = new byte[decoder.getProcessedDataByteSize()];
                        // getProcessedData returns the number of bytes it copied, and only those
                        // bytes are appended.
                        pcm.write(out, 0, decoder.getProcessedData(out, 0));
                    }
                    packetNo++;
                }
            }
            is.close();
            if (decoder == null)
                throw new IOException("No Speex header");

            byte[] samples = pcm.toByteArray();
            // The static buffer is sized to the whole clip, so every sample is written before play
            // starts; the track is stereo only for exactly 2 channels.
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, decoder.getSampleRate(),
                    decoder.getChannels() == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, samples.length, AudioTrack.MODE_STATIC);
            track.write(samples, 0, samples.length);
            track.play();
            return track;
        } catch (IOException e) {
            // Any read or format failure ends here, and the caller gets null instead of a track.
            Log.e("SpeexUtils", "Cannot decode audio", e);
            return null;
        }
    }

    /**
     * Little-endian 32-bit value; masking with 0xFF stops each byte's sign from spreading. For
     * example, bytes 40 1F 00 00 (hex) give 8000.
     */
    static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }
}

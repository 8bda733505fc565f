/*
 * Encodes each ChallengePackets payload with its CODEC into a fresh buffer, decodes it again and
 * requires the original value back. The test covers empty lists, negative values and a long beyond
 * int range.
 */
package com.norrerel.challenge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_9139;

import org.junit.jupiter.api.Test;

class ChallengePacketsTest {
    /**
     * Besides equality, the decode must read exactly what encode wrote: any leftover byte fails
     * the test.
     */
    private static <T> void roundTrip(class_9139<class_2540, T> codec, T payload) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        codec.encode(buf, payload);
        assertEquals(payload, codec.decode(buf));
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void everyPayloadComesBackFromItsBytes() {
        roundTrip(ChallengePackets.ChallengesAssignedPayload.CODEC, new ChallengePackets.ChallengesAssignedPayload(
                List.of("KILL_ZOMBIES", "HAVE_DIAMONDS", "VISIT_NETHER"), List.of(12, 300, 1), true));
        // Empty lists must survive the round trip just like filled ones.
        roundTrip(ChallengePackets.ChallengesAssignedPayload.CODEC, new ChallengePackets.ChallengesAssignedPayload(List.of(), List.of(), false));
        roundTrip(ChallengePackets.ChallengeUpdatePayload.CODEC, new ChallengePackets.ChallengeUpdatePayload(7, 200, true));
        // The -1 and the 5 000 000 000 check that negative values and values beyond int range come
        // back intact.
        roundTrip(ChallengePackets.TimerSyncPayload.CODEC, new ChallengePackets.TimerSyncPayload(-1, 3600, 5_000_000_000L));
        roundTrip(ChallengePackets.SetupConfirmPayload.CODEC, new ChallengePackets.SetupConfirmPayload(15, -1, 600));
        // Payloads without fields must still encode and decode to equal instances.
        roundTrip(ChallengePackets.RequestSetupPayload.CODEC, new ChallengePackets.RequestSetupPayload());
        roundTrip(ChallengePackets.RerollRequestPayload.CODEC, new ChallengePackets.RerollRequestPayload());
    }
}

/*
 * Links camera blocks to a panel item by storing their packed positions in a LinkedCameras long
 * list on the stack's tag. Using the item on a camera first prunes entries that no longer hold a
 * camera, then toggles that position in the list. A plain use where f_46443_ is set hands the
 * stack to CameraScreenProcedure.
 */
package net.mcreator.thestalker.item;

import net.mcreator.thestalker.procedures.CameraScreenProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class CameraPanelItem extends Item {

    public CameraPanelItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = level.m_8055_(pos);
        Player player = context.m_43723_();

        // Only the registry path is compared, so a block named camera in any namespace matches,
        // and a block without a key never does.
        String blockPath = ForgeRegistries.BLOCKS.getKey(state.m_60734_()) != null
                ? ForgeRegistries.BLOCKS.getKey(state.m_60734_()).m_135815_()
                : "";

        if (!blockPath.equals("camera") || player == null) {
            return super.m_6225_(context);
        }

        ItemStack stack = context.m_43722_();
        CompoundTag tag = stack.m_41784_();
        // 4 = long tag type
        ListTag list = tag.m_128441_("LinkedCameras")
                ? tag.m_128437_("LinkedCameras", 4)
                : new ListTag();

        // Pruning first keeps the reported numbers matching the list's current order.
        cleanInvalidCameras(level, list);

        long packedPos = pos.m_121878_();
        int index = indexOf(list, packedPos);

        if (index == -1) {
            list.add(LongTag.m_128882_(packedPos));
            tag.m_128365_("LinkedCameras", list);
            // Numbering is 1-based by list order: with two cameras already linked, a new one is
            // reported as Camera 3.
            int cameraNumber = list.size();
            if (level.f_46443_) {
                player.m_5661_(Component.m_237113_("Camera " + cameraNumber + " Conected"), true);
            }
        } else {
            // Removing an entry shifts later entries down, so after Camera 1 is disconnected, the
            // former Camera 2 is reported as Camera 1.
            int cameraNumber = index + 1;
            list.remove(index);
            tag.m_128365_("LinkedCameras", list);
            if (level.f_46443_) {
                player.m_5661_(Component.m_237113_("Camera " + cameraNumber + " Disconnected"), true);
            }
        }

        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * A linear scan comparing raw longs that returns -1 when the position is absent; the cast
     * holds because the list was read with type 4.
     */
    private int indexOf(ListTag list, long posLong) {
        for (int i = 0; i < list.size(); i++) {
            if (((LongTag) list.get(i)).m_7046_() == posLong) {
                return i;
            }
        }
        return -1;
    }

    public static void cleanInvalidCameras(Level world, ListTag list) {
        // The loop walks backwards so that removing an entry doesn't shift the indexes still to be
        // visited.
        for (int i = list.size() - 1; i >= 0; i--) {
            long packedPos = ((LongTag) list.get(i)).m_7046_();
            BlockPos bp = BlockPos.m_122022_(packedPos);

            BlockState state = world.m_8055_(bp);
            String blockPath = ForgeRegistries.BLOCKS.getKey(state.m_60734_()) != null
                    ? ForgeRegistries.BLOCKS.getKey(state.m_60734_()).m_135815_()
                    : "";

            if (!blockPath.equals("camera")) {
                list.remove(i);
            }
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
        ItemStack stack = entity.m_21120_(hand);
        // The screen procedure runs only where f_46443_ is set; the other side just returns the
        // stack.
        if (world.f_46443_)
            CameraScreenProcedure.execute(stack);
        return InteractionResultHolder.m_19092_(stack, world.f_46443_);
    }

}

// Stand-in for Minecraft 1.20.1's ItemStack: an item, a count and an optional NBT tag; using it hands on to its item.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
	public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
	private final Item item;
	private int count;
	private CompoundTag tag;

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? Items.f_41852_ : item.m_5456_();
		this.count = count;
	}

	public Item m_41720_() {
		return m_41619_() ? Items.f_41852_ : item;
	}

	public boolean m_41619_() {
		return this == f_41583_ || item == Items.f_41852_ || count <= 0;
	}

	public int m_41613_() {
		return m_41619_() ? 0 : count;
	}

	public void m_41764_(int count) {
		this.count = count;
	}

	public void m_41774_(int amount) {
		count -= amount;
	}

	public int m_41741_() {
		return item.m_41459_();
	}

	public boolean m_41782_() {
		return tag != null;
	}

	public CompoundTag m_41783_() {
		return tag;
	}

	public CompoundTag m_41784_() {
		if (tag == null)
			tag = new CompoundTag();
		return tag;
	}

	public ItemStack m_41777_() {
		if (m_41619_())
			return f_41583_;
		ItemStack copy = new ItemStack(item, count);
		copy.tag = tag == null ? null : tag.m_6426_();
		return copy;
	}

	public static boolean m_150942_(ItemStack a, ItemStack b) {
		return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
	}

	public static boolean m_41728_(ItemStack a, ItemStack b) {
		return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
	}

	public Component m_41786_() {
		// Only a plain JSON string name reads back here; the game parses any text component and
		// drops a name it cannot parse.
		return m_41788_() ? Component.m_237113_(JsonParser.parseString(tag.m_128469_("display").m_128461_("Name")).getAsString()) : Component.m_237115_(m_41720_().m_5524_());
	}

	public InteractionResult m_41661_(UseOnContext context) {
		// No use statistic is awarded here, unlike the game.
		return item.m_6225_(context);
	}

	public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
		return item.m_7203_(level, player, hand);
	}

	public void m_41666_(Level level, Entity entity, int slot, boolean selected) {
		if (!m_41619_())
			item.m_6883_(this, level, entity, slot, selected);
	}

	@Override
	public String toString() {
		return m_41613_() + " " + m_41720_();
	}

	public void m_41751_(CompoundTag tag) {
		this.tag = tag;
	}

	// The game's item NBT: id, Count and the stack's tag when it has one.
	public CompoundTag m_41739_(CompoundTag out) {
		out.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
		out.m_128344_("Count", (byte) count);
		if (tag != null)
			out.m_128365_("tag", tag.m_6426_());
		return out;
	}

	public static ItemStack m_41712_(CompoundTag in) {
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
		if (item == null)
			return f_41583_;
		ItemStack stack = new ItemStack(item, in.m_128445_("Count"));
		if (in.m_128425_("tag", Tag.TAG_COMPOUND))
			stack.tag = in.m_128469_("tag").m_6426_();
		return stack;
	}

	// A custom name is kept as the game keeps it: JSON text under display.Name.
	public ItemStack m_41714_(Component name) {
		// Only the plain text is stored, as a JSON string; the game stores the whole component as
		// JSON, and a null name removes it.
		if (!m_41784_().m_128441_("display"))
			tag.m_128365_("display", new CompoundTag());
		tag.m_128469_("display").m_128359_("Name", new JsonPrimitive(name.getString()).toString());
		return this;
	}

	public CompoundTag m_41698_(String key) {
		if (!m_41784_().m_128441_(key))
			tag.m_128365_(key, new CompoundTag());
		return tag.m_128469_(key);
	}

	public boolean m_41788_() {
		return tag != null && tag.m_128469_("display").m_128441_("Name");
	}

	public void m_41787_() {
		if (tag == null)
			return;
		CompoundTag display = tag.m_128469_("display");
		display.m_128473_("Name");
		if (display.m_128456_())
			tag.m_128473_("display");
		if (tag.m_128456_())
			tag = null;
	}

	public boolean m_150930_(Item other) {
		return m_41720_() == other;
	}

	public boolean m_204117_(TagKey<Item> tag) {
		return tag.contains(m_41720_());
	}

	// Wears by amount (not for a player who builds instantly, nor on the client): the tag's Damage grows
	// and at the item's durability the item breaks, one used up.
	public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
		// The game also spares a stack tagged Unbreakable, lets Unbreaking skip some wear and
		// counts a broken-item stat; none happens here.
		if (entity.m_9236_().m_5776_() || entity instanceof Player p && p.m_150110_().f_35937_ || item.maxDamage <= 0)
			return;
		int damage = m_41784_().m_128451_("Damage") + amount;
		m_41784_().m_128405_("Damage", damage);
		if (damage >= item.maxDamage) {
			onBroken.accept(entity);
			m_41774_(1);
			m_41784_().m_128405_("Damage", 0);
		}
	}
}

// Stand-in for the engine's Bundle: keyed values over org.json, written to a file for the save.
package com.watabou.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;

public class Bundle {

	private static final String CLASS_NAME = "__className";

	private final JSONObject data;

	public Bundle() {
		this( new JSONObject() );
	}

	private Bundle( JSONObject data ) {
		this.data = data;
	}

	public boolean contains( String key ) {
		return data.has( key );
	}

	// numbers, booleans, enums, arrays, one Bundlable or a collection of them; null leaves the key out
	public void put( String key, Object value ) {
		if (value instanceof Bundlable) {
			value = pack( (Bundlable) value );
		} else if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object item : (Collection<?>) value) {
				array.put( pack( (Bundlable) item ) );
			}
			value = array;
		} else if (value != null && value.getClass().isArray()) {
			value = new JSONArray( value );
		}
		data.put( key, value );
	}

	public int getInt( String key ) {
		return data.optInt( key );
	}

	public float getFloat( String key ) {
		return data.optFloat( key );
	}

	public boolean getBoolean( String key ) {
		return data.optBoolean( key );
	}

	public <E extends Enum<E>> E getEnum( String key, Class<E> type ) {
		// A missing key throws here, whereas the engine's Bundle gives the first constant of the
		// enum.
		return Enum.valueOf( type, data.get( key ).toString() );
	}

	public String[] getStringArray( String key ) {
		return array( key ).toList().stream().map( String::valueOf ).toArray( String[]::new );
	}

	public int[] getIntArray( String key ) {
		return array( key ).toList().stream().mapToInt( value -> ((Number) value).intValue() ).toArray();
	}

	public Bundlable get( String key ) {
		return unpack( data.optJSONObject( key ) );
	}

	public ArrayList<Bundlable> getCollection( String key ) {
		ArrayList<Bundlable> values = new ArrayList<>();
		for (int i = 0; i < array( key ).length(); i++) {
			// An entry that fails to unpack is added as null here, whereas the engine's Bundle
			// leaves it out.
			values.add( unpack( array( key ).getJSONObject( i ) ) );
		}
		return values;
	}

	public static Bundle read( Path file ) throws IOException {
		return new Bundle( new JSONObject( Files.readString( file ) ) );
	}

	public static void write( Bundle bundle, Path file ) throws IOException {
		Files.writeString( file, bundle.data.toString() );
	}

	private JSONArray array( String key ) {
		return data.optJSONArray( key, new JSONArray() );
	}

	private static JSONObject pack( Bundlable value ) {
		Bundle bundle = new Bundle();
		bundle.data.put( CLASS_NAME, value.getClass().getName() );
		value.storeInBundle( bundle );
		return bundle.data;
	}

	private static Bundlable unpack( JSONObject object ) {
		try {
			Bundlable value = (Bundlable) Reflection.newInstance( Class.forName( object.getString( CLASS_NAME ) ) );
			value.restoreFromBundle( new Bundle( object ) );
			return value;
		} catch (Exception e) {
			return null;
		}
	}
}

/*
 * Wraps the @Parcel bean so Android can carry it in a Parcel. writeToParcel and
 * CREATOR.createFromParcel hand off to the static write and read methods, and each call starts a
 * fresh IdentityCollection. write emits an identity int and then every field in a fixed order,
 * pulling each value by reflection through InjectionUtil. read must consume the values in exactly
 * that order and pushes them back into a new instance. The identity map lets an instance that was
 * already written go into the parcel as its key alone.
 */
package com.mp.wrp;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BoletinIsabelClaudina$$Parcelable
    implements Parcelable, ParcelWrapper<com.mp.wrp.BoletinIsabelClaudina>
{

  /**
   * The wrapped instance that was passed to the constructor or rebuilt by read; getParcel hands it
   * out unchanged.
   */
  private com.mp.wrp.BoletinIsabelClaudina boletinIsabelClaudina;
  /**
   * Android needs this static CREATOR to rebuild the wrapper. Each createFromParcel starts a new
   * IdentityCollection, so identity keys never carry over from another parcel.
   */
  public static final Parcelable.Creator<com.mp.wrp.BoletinIsabelClaudina$$Parcelable> CREATOR = new Creator<com.mp.wrp.BoletinIsabelClaudina$$Parcelable>()
  {

        @Override
        public com.mp.wrp.BoletinIsabelClaudina$$Parcelable createFromParcel(Parcel parcel)
        {
            return new com.mp.wrp.BoletinIsabelClaudina$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.mp.wrp.BoletinIsabelClaudina$$Parcelable[] newArray(int size)
        {
            // The array comes back with null slots; Android fills them by calling
            // createFromParcel.
            return new com.mp.wrp.BoletinIsabelClaudina$$Parcelable[size];
        }

  }
  ;

  public BoletinIsabelClaudina$$Parcelable(com.mp.wrp.BoletinIsabelClaudina boletin) {
    boletinIsabelClaudina = boletin;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new collection per top-level write means identity keys start over for each parcel written.
    write(boletinIsabelClaudina, parcel, flags, new IdentityCollection());
  }

  /**
   * Callers that write several related objects into one parcel pass a shared identityMap, so an
   * instance seen twice keeps one key. For example, if it was first written with key k, the second
   * occurrence writes only k.
   */
  public static void write(com.mp.wrp.BoletinIsabelClaudina boletin, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(boletin);
    // getKey returns -1 when this instance has not been written through this map yet.
    if (identity != (-1)) {
        // already written: only the reference key goes into the parcel
        parcel.writeInt(identity);
      } else {
        // put registers the instance and returns its new key; read gets this int back first and
        // uses it to spot later repeats.
        parcel.writeInt(identityMap.put(boletin));
        // Every value from here down must match read's order and types exactly. Moving or adding
        // one line shifts every later value, so read fails or fills the wrong fields.
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "boca"));
        parcel.writeFloat(InjectionUtil.getField(float.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "estatura"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "ojos"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "cicatriz"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "nombre"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "cabello"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "agencia"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "ultimoLugar"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "tatuaje"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "ano"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "municipio"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "complexion"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "nariz"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "agenciaOrigen"));
        // The two int fields use writeInt, and estatura above uses writeFloat; read pairs each of
        // them with the matching readInt or readFloat.
        parcel.writeInt(InjectionUtil.getField(int.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "idInformacionAlerta"));
        parcel.writeInt(InjectionUtil.getField(int.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "edad"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "colorCabello"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "caracteristicasParticulares"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "fechaDesaparicion"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "horaDesaparicion"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "colorPiel"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "fechaActivo"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "ceja"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "folio"));
        parcel.writeString(InjectionUtil.getField(String.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "boletin"));
        // The boolean goes in as the int 1 or 0; read turns it back with == 1, so any value other
        // than 1 reads as false.
        parcel.writeInt(InjectionUtil.getField(boolean.class, com.mp.wrp.BoletinIsabelClaudina.class, boletin, "activo")?1:0);
      }
  }

  @Override
  public int describeContents() {
    // Zero declares that no special objects such as file descriptors are in the written data.
    return  0;
  }

  @Override
  public com.mp.wrp.BoletinIsabelClaudina getParcel() {
    return boletinIsabelClaudina;
  }

  /**
   * Reverses write for one instance. It returns the object already built for a repeated key, or
   * reads a full field block when the key is new.
   */
  public static com.mp.wrp.BoletinIsabelClaudina read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key that is already present means this instance came earlier in the parcel, so no field
    // data follows it.
    if (identityMap.containsKey(identity)) {
        // A key that is reserved but not finished means the object is still being built further up
        // the call stack. Handing it back would expose a half-built object, so read throws
        // instead.
        if (identityMap.isReserved(identity)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return ((com.mp.wrp.BoletinIsabelClaudina) identityMap.get(identity));
      }
      // The key is reserved and the empty instance stored before any field is read. A nested
      // reference to it that shows up during the reads can then be resolved rather than rebuilt.
      int reservedKey = identityMap.reserve();
      // read needs the public no-arg constructor, since every field is then set by reflection.
      com.mp.wrp.BoletinIsabelClaudina boletin = new com.mp.wrp.BoletinIsabelClaudina ();
      identityMap.put(reservedKey, boletin);
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"boca",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"estatura",parcel.readFloat());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"ojos",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"cicatriz",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"nombre",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"cabello",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"agencia",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"ultimoLugar",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"tatuaje",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"ano",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"municipio",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"complexion",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"nariz",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"agenciaOrigen",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"idInformacionAlerta",parcel.readInt());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"edad",parcel.readInt());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"colorCabello",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"caracteristicasParticulares",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"fechaDesaparicion",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"horaDesaparicion",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"colorPiel",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"fechaActivo",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"ceja",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"folio",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"boletin",parcel.readString());
      InjectionUtil.setField(com.mp.wrp.BoletinIsabelClaudina.class,boletin,"activo",parcel.readInt()==1);
      // The instance is also stored under the key taken from the parcel, so later repeats of that
      // key return this same object.
      identityMap.put(identity, boletin);
      return boletin;
    }
}

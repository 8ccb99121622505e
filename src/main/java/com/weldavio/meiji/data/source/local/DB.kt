/*
 * Gathers the record, tag, character, address, photo and place operations, plus the
 * record-to-character, record-to-tag and record-to-photo link operations, behind one singleton
 * that implements all nine DAO interfaces. Each override only forwards its arguments, unchanged
 * and in the same order, to the matching DAO taken from `db` at the moment of the call, and
 * returns that DAO's result as is. The object holds no state of its own, so callers can use DB in
 * place of any single DAO. Every rule about conflicts, nulls and empty input belongs to the DAOs,
 * not to this object.
 */
package com.weldavio.meiji.data.source.local

import com.weldavio.meiji.data.model.Address
import com.weldavio.meiji.data.model.AddressEntity
import com.weldavio.meiji.data.model.Character
import com.weldavio.meiji.data.model.CharacterEntity
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.PhotoEntity
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.PlaceEntity
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordEntity
import com.weldavio.meiji.data.model.RecordWithAllRelation
import com.weldavio.meiji.data.model.Tag
import com.weldavio.meiji.data.model.TagEntity
import com.weldavio.meiji.data.model.entity.CharacterWithRecords
import com.weldavio.meiji.data.model.entity.NoteWithCharacters
import com.weldavio.meiji.data.model.entity.NoteWithTags
import com.weldavio.meiji.data.model.entity.PhotoWithNotes
import com.weldavio.meiji.data.model.entity.RecordToCharacterEntity
import com.weldavio.meiji.data.model.entity.RecordToPhotoEntity
import com.weldavio.meiji.data.model.entity.RecordToTagEntity
import com.weldavio.meiji.data.model.entity.TagWithRecords

import kotlinx.coroutines.flow.Flow

/**
 * 统一数据库操作
 *
 * 这个对象合并了所有的数据库操作，使用一个Dao的实现方法
 *
 */
object DB : RecordDao, TagDao, CharacterDao, AddressDao, PhotoDao, PlaceDao, RecordToCharacterDao,
    RecordToTagDao, RecordToPhotoDao {
    /**
     * Every DAO below is fetched from the current `db` on each use, so a database swapped in by
     * setDB is used from then on.
     */
    private val recordDao get() = db.recordDao()
    /**
     * tagDao and the getters below work like recordDao and must stay getters; storing one in a
     * field would tie later calls to whichever database was current when it was read.
     */
    private val tagDao get() = db.tagDao()
    private val characterDao get() = db.characterDao()
    private val addressDao get() = db.addressDao()
    private val photoDao get() = db.photoDao()
    private val placeDao get() = db.placeDao()
    private val recordToCharacterDao get() = db.recordToCharacterDao()
    private val recordToTagDao get() = db.recordToTagDao()
    private val recordToPhotoDao get() = db.recordToPhotoDao()

    /**
     * Vararg id parameters in this object are passed on with the spread operator. A call with no
     * ids forwards an empty array, and DB adds no check for that or for duplicate ids.
     */
    override suspend fun getPlacesByIds(vararg id: String): List<Place> {
        return placeDao.getPlacesByIds(*id)
    }

    /**
     * Each flow is built from the DAO of the database that is current at call time. A flow
     * obtained before the database is swapped keeps the DAO it was created with.
     */
    override fun placeEntitiesFlow(): Flow<List<PlaceEntity>> {
        return placeDao.placeEntitiesFlow()
    }

    /**
     * The Place version returns the model type, while placeEntitiesFlow returns PlaceEntity rows.
     * Both come straight from placeDao with no mapping in this object.
     */
    override fun placeFlow(): Flow<List<Place>> {
        return placeDao.placeFlow()
    }

    /**
     * start, end and placeType go to the DAO in this order. The two Longs share a type, so
     * swapping them still compiles, and nothing here checks that start is not after end.
     */
    override suspend fun queryPlacesByRange(start: Long, end: Long, placeType: String): List<PlaceEntity> {
        return placeDao.queryPlacesByRange(start, end, placeType)
    }

    override suspend fun queryPlaceEntitiesByIds(vararg id: String): List<PlaceEntity> {
        return placeDao.queryPlaceEntitiesByIds(*id)
    }

    override suspend fun queryPlaces(): List<PlaceEntity> {
        return placeDao.queryPlaces()
    }

    /**
     * When placeDao finds no place with that id, the null result is passed through untouched.
     */
    override suspend fun getPlaceById(id: String): Place? {
        return placeDao.getPlaceById(id)
    }

    override suspend fun getPlaces(): List<Place> {
        return placeDao.getPlaces()
    }

    /**
     * Insert and update methods here return Unit, and nothing catches exceptions, so any failure
     * raised by placeDao reaches the caller directly.
     */
    override suspend fun insertPlace(vararg place: Place) {
        placeDao.insertPlace(*place)
    }

    override suspend fun insertPlaceEntities(vararg placeEntity: PlaceEntity) {
        placeDao.insertPlaceEntities(*placeEntity)
    }

    override suspend fun updatePlace(vararg place: Place) {
        placeDao.updatePlace(*place)
    }

    override suspend fun updatePlaceEntities(vararg placeEntity: PlaceEntity) {
        placeDao.updatePlaceEntities(*placeEntity)
    }

    /**
     * deletePlace and deletePlaceEntity take a single item, not a vararg, so deleting several
     * places takes one call each.
     */
    override suspend fun deletePlace(place: Place) {
        placeDao.deletePlace(place)
    }

    override suspend fun deletePlaceEntity(placeEntity: PlaceEntity) {
        placeDao.deletePlaceEntity(placeEntity)
    }

    /**
     * The List<Long> produced by recordDao.insertRecord is returned to the caller as is.
     */
    override suspend fun insertRecord(vararg record: Record): List<Long> {
        return recordDao.insertRecord(*record)
    }

    override suspend fun insertRecordEntities(vararg record: RecordEntity): List<Long> {
        return recordDao.insertRecordEntities(*record)
    }

    override fun recordsFlow(): Flow<List<Record>> {
        return recordDao.recordsFlow()
    }

    override suspend fun queryRecordEntitiesById(id: String): RecordWithAllRelation? {
        return recordDao.queryRecordEntitiesById(id)
    }

    override suspend fun queryRecordEntities(): List<RecordWithAllRelation> {
        return recordDao.queryRecordEntities()
    }

    /**
     * start and end are forwarded in order to recordDao. Both are Longs, so the caller must keep
     * them in that order.
     */
    override suspend fun queryMainRecordEntities(start: Long, end: Long): List<RecordWithAllRelation> {
        return recordDao.queryMainRecordEntities(start, end)
    }

    override suspend fun getAutoRecordOriginalRecord(): Record? {
        return recordDao.getAutoRecordOriginalRecord()
    }

    /**
     * Unlike getAutoRecordOriginalRecord above, this takes a type String and returns
     * RecordWithAllRelation rather than Record. Which records the type matches is decided by
     * recordDao.
     */
    override suspend fun queryAutoRecordOriginalRecordEntity(type: String): RecordWithAllRelation? {
        return recordDao.queryAutoRecordOriginalRecordEntity(type)
    }

    override suspend fun getLastAutoMark(): RecordWithAllRelation? {
        return recordDao.getLastAutoMark()
    }

    override suspend fun queryLastAutoMarkRecordWithAllRelation(type: String): List<RecordWithAllRelation> {
        return recordDao.queryLastAutoMarkRecordWithAllRelation(type)
    }

    override suspend fun queryRecordEntitiesByIds(vararg id: String): List<RecordWithAllRelation> {
        return recordDao.queryRecordEntitiesByIds(*id)
    }

    /**
     * This is not suspend, so the list is returned synchronously and the calling thread waits
     * until recordDao finishes. The suspend getRetrospectData takes the same from and to
     * parameters.
     */
    override fun queryRetrospectRecordEntities(from: Long, to: Long): List<RecordWithAllRelation> {
        return recordDao.queryRetrospectRecordEntities(from, to)
    }

    /**
     * Unlike retrospectDataFlow, this method and recordChangedFlow emit Flow<Int> instead of rows.
     * The meaning of each Int is set by recordDao.
     */
    override fun retrospectDataChangedFlow(): Flow<Int> {
        return recordDao.retrospectDataChangedFlow()
    }

    override fun recordChangedFlow(): Flow<Int> {
        return recordDao.recordChangedFlow()
    }

    override fun recordWithAllRelationsFlow(): Flow<List<RecordWithAllRelation>> {
        return recordDao.recordWithAllRelationsFlow()
    }

    override fun retrospectDataFlow(): Flow<List<RecordWithAllRelation>> {
        return recordDao.retrospectDataFlow()
    }

    /**
     * The parameters are to, then task; this call takes no from bound.
     */
    override fun retrospectDataStatisticsFlow(to: Long, task: String): Flow<List<RecordEntity>> {
        return recordDao.retrospectDataStatisticsFlow(to, task)
    }

    override suspend fun getRecordById(id: String): Record? {
        return recordDao.getRecordById(id)
    }

    override suspend fun getRecords(): List<Record> {
        return recordDao.getRecords()
    }

    override suspend fun getRecordsByIds(vararg id: String): List<Record> {
        return recordDao.getRecordsByIds(*id)
    }

    override suspend fun getRetrospectData(from: Long, to: Long): List<RecordWithAllRelation> {
        return recordDao.getRetrospectData(from, to)
    }

    /**
     * Also not suspend. searchText goes to recordDao unchanged, with no trimming or escaping here,
     * and the result comes back on the calling thread.
     */
    override fun searchRecords(searchText: String): List<RecordWithAllRelation> {
        return recordDao.searchRecords(searchText)
    }

    override suspend fun updateRecord(vararg record: Record) {
        recordDao.updateRecord(*record)
    }

    override suspend fun updateRecordEntities(vararg record: RecordEntity) {
        recordDao.updateRecordEntities(*record)
    }

    /**
     * delete takes a Record model, while deleteRecordEntity takes a RecordEntity. Each forwards
     * one item to recordDao.
     */
    override suspend fun delete(record: Record) {
        recordDao.delete(record)
    }

    override suspend fun deleteRecordEntity(record: RecordEntity) {
        recordDao.deleteRecordEntity(record)
    }

    override suspend fun getPhotos(): List<Photo> {
        return photoDao.getPhotos()
    }

    /**
     * tm is passed to photoDao unchanged. DB does no unit conversion, so the value must match
     * whatever time unit photoDao compares against.
     */
    override suspend fun getPhotosAfterUpdateTime(tm: Long): List<Photo> {
        return photoDao.getPhotosAfterUpdateTime(tm)
    }

    /**
     * Returns null when photoDao has no photo for the url. getPhotoByUrl below also takes a url
     * but returns the Photo model.
     */
    override suspend fun queryPhotoEntityByUrl(url: String): PhotoEntity? {
        return photoDao.queryPhotoEntityByUrl(url)
    }

    override suspend fun queryPhotoEntitiesByIds(vararg id: String): List<PhotoEntity> {
        return photoDao.queryPhotoEntitiesByIds(*id)
    }

    override suspend fun queryPhotoEntitiesAfterUpdateTime(tm: Long): List<PhotoEntity> {
        return photoDao.queryPhotoEntitiesAfterUpdateTime(tm)
    }

    override suspend fun getPhotosByIds(vararg id: String): List<Photo> {
        return photoDao.getPhotosByIds(*id)
    }

    override suspend fun queryPhotos(): List<PhotoEntity> {
        return photoDao.queryPhotos()
    }

    override fun photoEntitiesFlow(): Flow<List<PhotoEntity>> {
        return photoDao.photoEntitiesFlow()
    }

    override fun photosFlow(): Flow<List<Photo>> {
        return photoDao.photosFlow()
    }

    override suspend fun getPhotoById(id: String): Photo? {
        return photoDao.getPhotoById(id)
    }

    override suspend fun getPhotoByUrl(url: String): Photo? {
        return photoDao.getPhotoByUrl(url)
    }

    override suspend fun insertPhoto(vararg photo: Photo) {
        photoDao.insertPhoto(*photo)
    }

    override suspend fun insertPhotoEntities(vararg photoEntity: PhotoEntity) {
        photoDao.insertPhotoEntities(*photoEntity)
    }

    override suspend fun updatePhoto(vararg photo: Photo) {
        photoDao.updatePhoto(*photo)
    }

    override suspend fun updatePhotoEntities(vararg photoEntity: PhotoEntity) {
        photoDao.updatePhotoEntities(*photoEntity)
    }

    override suspend fun deletePhoto(photo: Photo) {
        photoDao.deletePhoto(photo)
    }

    override suspend fun deletePhotoEntity(photoEntity: PhotoEntity) {
        photoDao.deletePhotoEntity(photoEntity)
    }

    override suspend fun getTags(): List<Tag> {
        return tagDao.getTags()
    }

    /**
     * The parameter is a single title String despite the plural name, and it is forwarded as is.
     */
    override suspend fun queryTagEntitiesByTitles(title: String): List<TagEntity> {
        return tagDao.queryTagEntitiesByTitles(title)
    }

    override fun tagEntitiesFlow(): Flow<List<TagEntity>> {
        return tagDao.tagEntitiesFlow()
    }

    override fun tagsFlow(): Flow<List<Tag>> {
        return tagDao.tagsFlow()
    }

    override suspend fun getTagEntities(): List<TagEntity> {
        return tagDao.getTagEntities()
    }

    override suspend fun getTagsByIds(vararg id: String): List<Tag> {
        return tagDao.getTagsByIds(*id)
    }

    override suspend fun queryTagEntitiesByIds(vararg id: String): List<TagEntity> {
        return tagDao.queryTagEntitiesByIds(*id)
    }

    /**
     * The result is a List rather than a single Tag, so callers must handle zero or several
     * matches for one title.
     */
    override suspend fun getTagsByTitle(title: String): List<Tag> {
        return tagDao.getTagsByTitle(title)
    }

    override suspend fun getTagById(id: String): Tag? {
        return tagDao.getTagById(id)
    }

    override suspend fun insertTag(vararg tag: Tag) {
        tagDao.insertTag(*tag)
    }

    override suspend fun insertTagEntities(vararg tag: TagEntity) {
        tagDao.insertTagEntities(*tag)
    }

    override suspend fun updateTag(vararg tag: Tag) {
        tagDao.updateTag(*tag)
    }

    override suspend fun updateTagEntities(vararg tag: TagEntity) {
        tagDao.updateTagEntities(*tag)
    }

    /**
     * Character methods follow the same pattern as the tag ones: model-typed get methods and
     * entity-typed query methods, all forwarded to characterDao.
     */
    override suspend fun getCharacters(): List<Character> {
        return characterDao.getCharacters()
    }

    override fun characterEntitiesFlow(): Flow<List<CharacterEntity>> {
        return characterDao.characterEntitiesFlow()
    }

    override fun getCharactersFlow(): Flow<List<Character>> {
        return characterDao.getCharactersFlow()
    }

    override suspend fun getCharactersByIds(vararg id: String): List<Character> {
        return characterDao.getCharactersByIds(*id)
    }

    override suspend fun queryCharacterEntitiesByIds(vararg id: String): List<CharacterEntity> {
        return characterDao.queryCharacterEntitiesByIds(*id)
    }

    override suspend fun queryCharacterEntities(): List<CharacterEntity> {
        return characterDao.queryCharacterEntities()
    }

    /**
     * name goes to characterDao unchanged. Because the result is a List, callers must handle zero
     * or several characters with that name.
     */
    override suspend fun getCharactersByName(name: String): List<Character> {
        return characterDao.getCharactersByName(name)
    }

    override suspend fun queryCharacterEntitiesByName(name: String): List<CharacterEntity> {
        return characterDao.queryCharacterEntitiesByName(name)
    }

    override suspend fun getCharacterById(id: String): Character? {
        return characterDao.getCharacterById(id)
    }

    override suspend fun insertCharacter(vararg character: Character) {
        characterDao.insertCharacter(*character)
    }

    override suspend fun insertCharacterEntities(vararg character: CharacterEntity) {
        characterDao.insertCharacterEntities(*character)
    }

    override suspend fun updateCharacter(vararg character: Character) {
        characterDao.updateCharacter(*character)
    }

    override suspend fun updateCharacterEntities(vararg character: CharacterEntity) {
        characterDao.updateCharacterEntities(*character)
    }

    /**
     * Returns a List<Address> despite the singular name.
     */
    override suspend fun getAddress(): List<Address> {
        return addressDao.getAddress()
    }

    override suspend fun queryAddressEntities(): List<AddressEntity> {
        return addressDao.queryAddressEntities()
    }

    override suspend fun getAddressesByIds(vararg id: String): List<Address> {
        return addressDao.getAddressesByIds(*id)
    }

    override suspend fun queryAddressEntitiesByIds(vararg id: String): List<AddressEntity> {
        return addressDao.queryAddressEntitiesByIds(*id)
    }

    override suspend fun insertAddress(vararg address: Address) {
        addressDao.insertAddress(*address)
    }

    override suspend fun insertAddressEntities(vararg addressEntity: AddressEntity) {
        addressDao.insertAddressEntities(*addressEntity)
    }

    override suspend fun updateAddress(vararg address: Address) {
        addressDao.updateAddress(*address)
    }

    override suspend fun updateAddressEntities(vararg addressEntity: AddressEntity) {
        addressDao.updateAddressEntities(*addressEntity)
    }

    /**
     * This clears links by character id, while clearRecordToCharactersByRecordId below clears them
     * by record id. Both go through recordToCharacterDao.
     */
    override suspend fun clearRecordToCharactersByCharacterId(characterId: String) {
        recordToCharacterDao.clearRecordToCharactersByCharacterId(characterId)
    }

    override suspend fun clearRecordToCharactersByRecordId(recordId: String) {
        recordToCharacterDao.clearRecordToCharactersByRecordId(recordId)
    }

    /**
     * An unknown character id gives null.
     */
    override suspend fun getRecordsByCharacter(characterId: String): CharacterWithRecords? {
        return recordToCharacterDao.getRecordsByCharacter(characterId)
    }

    /**
     * Returns null when recordToCharacterDao finds nothing for recordId.
     */
    override suspend fun getNoteWithCharacters(recordId: String): NoteWithCharacters? {
        return recordToCharacterDao.getNoteWithCharacters(recordId)
    }

    override suspend fun insertRecordToCharacter(vararg entity: RecordToCharacterEntity) {
        recordToCharacterDao.insertRecordToCharacter(*entity)

    }

    /**
     * Takes a List rather than a vararg, so callers holding a collection need no spreading.
     * Otherwise it matches insertRecordToCharacter.
     */
    override suspend fun insertRecordToCharacters(entities: List<RecordToCharacterEntity>) {
        recordToCharacterDao.insertRecordToCharacters(entities)
    }

    /**
     * The record id and the character id list go to recordToCharacterDao in one call, so that DAO
     * decides how old links are removed and new ones added.
     */
    override suspend fun replaceRecordToCharacters(recordId: String, characters: List<String>) {
        recordToCharacterDao.replaceRecordToCharacters(recordId, characters)
    }

    override suspend fun clearRecordToTagsByRecordId(recordId: String) {
        recordToTagDao.clearRecordToTagsByRecordId(recordId)
    }

    override suspend fun clearRecordToTagsByTagId(tagId: String) {
        recordToTagDao.clearRecordToTagsByTagId(tagId)
    }

    /**
     * A missing tag id gives null.
     */
    override suspend fun getTagWithRecords(tagId: String): TagWithRecords? {
        return recordToTagDao.getTagWithRecords(tagId)
    }

    /**
     * Unlike getNoteWithCharacters, the return type is non-null, so DB never hands back null here.
     * What happens for an unknown recordId is up to recordToTagDao.
     */
    override suspend fun getNoteWithTags(recordId: String): NoteWithTags {
        return recordToTagDao.getNoteWithTags(recordId)
    }

    override suspend fun insertRecordToTag(vararg entity: RecordToTagEntity) {
        recordToTagDao.insertRecordToTag(*entity)
    }

    override suspend fun insertRecordToTags(entities: List<RecordToTagEntity>) {
        recordToTagDao.insertRecordToTags(entities)
    }

    /**
     * As with replaceRecordToCharacters, recordId and the tag id list go to recordToTagDao in a
     * single call.
     */
    override suspend fun replaceRecordToTags(recordId: String, tags: List<String>) {
        recordToTagDao.replaceRecordToTags(recordId, tags)
    }

    override suspend fun insertRecordToPhoto(vararg entity: RecordToPhotoEntity) {
        recordToPhotoDao.insertRecordToPhoto(*entity)
    }

    override suspend fun insertRecordToPhotos(entities: List<RecordToPhotoEntity>) {
        recordToPhotoDao.insertRecordToPhotos(entities)
    }

    /**
     * photoId is a vararg, so one call fetches several photos with their notes. A call with no ids
     * forwards an empty array.
     */
    override suspend fun getPhotosWithNotes(vararg photoId: String): List<PhotoWithNotes> {
        return recordToPhotoDao.getPhotosWithNotes(*photoId)
    }

    /**
     * Returns the RecordToPhotoEntity links for one photo id exactly as recordToPhotoDao gives
     * them.
     */
    override suspend fun getRecordToPhotoByPhotoId(photoId: String): List<RecordToPhotoEntity> {
        return recordToPhotoDao.getRecordToPhotoByPhotoId(photoId)
    }

    /**
     * The first argument is the new photo id, the second the old one, and the vararg lists the
     * record ids whose links to the old photo are moved to it. The argument order matters, because
     * all are Strings.
     */
    override suspend fun updateRecordsToNewPhotoId(photoId: String, oldPhotoId: String, vararg recordId: String) {
        recordToPhotoDao.updateRecordsToNewPhotoId(photoId, oldPhotoId, *recordId)
    }

    /**
     * The vararg here holds photo ids, not record ids. clearRecordToPhotosByRecordId below works
     * by a single record id instead.
     */
    override suspend fun deleteRecordToPhoto(vararg photoIds: String) {
        recordToPhotoDao.deleteRecordToPhoto(*photoIds)
    }

    override suspend fun clearRecordToPhotosByRecordId(recordId: String) {
        recordToPhotoDao.clearRecordToPhotosByRecordId(recordId)
    }

    /**
     * Forwards recordId and the photo id list together, the same way replaceRecordToTags and
     * replaceRecordToCharacters do for their links.
     */
    override suspend fun replaceRecordToPhotos(recordId: String, photos: List<String>){
        recordToPhotoDao.replaceRecordToPhotos(recordId, photos)
    }
}

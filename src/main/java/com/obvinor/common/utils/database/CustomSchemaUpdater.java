package com.obvinor.common.utils.database;

import android.database.Cursor;
import android.text.TextUtils;

import io.requery.android.sqlite.SchemaUpdater;
import com.obvinor.common.function.EntityFunction;

import io.requery.PersistenceException;
import io.requery.meta.Attribute;
import io.requery.meta.Type;
import io.requery.sql.Configuration;
import io.requery.sql.SchemaModifier;
import io.requery.sql.TableCreationMode;
import io.requery.sql.TableModificationException;
import io.requery.util.function.Function;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description: 表结构更新辅助类，用于精简版v1数据迁移
 */
public class CustomSchemaUpdater extends SchemaUpdater {

    private final Configuration configuration;

    private final EntityFunction<String, Cursor> queryFunction;

    /**
     * Never null after construction.
     */
    private final TableCreationMode mode;

    public CustomSchemaUpdater(Configuration configuration, EntityFunction<String, Cursor> queryFunction, TableCreationMode mode) {
        super(configuration, queryFunction, mode);
        this.configuration = configuration;
        this.queryFunction = queryFunction;
        // A null mode falls back to CREATE_NOT_EXISTS.
        this.mode = mode == null ? TableCreationMode.CREATE_NOT_EXISTS : mode;
    }

    @Override
    public void update() {
        SchemaModifier builder = new SchemaModifier(configuration);

        // DROP_CREATE skips the column comparison entirely, so existing rows are not carried over.
        if (this.mode == TableCreationMode.DROP_CREATE) {
            builder.createTables(this.mode);
        } else {
            // try-with-resources closes the connection. A SQLException becomes
            // TableModificationException, and commit is reached only when upgrade returns
            // normally.
            try (Connection connection = builder.getConnection()) {
                connection.setAutoCommit(false);//禁止自动提交，由下面自己统一提交
                upgrade(connection, builder);
                connection.commit();
            } catch (SQLException e) {
                throw new TableModificationException(e);
            }
        }
    }

    private void upgrade(Connection connection, SchemaModifier builder) {
        // 先检测当前数据库的所有表，若不存在则创建，若存在则检测表结构
        // 迁移步骤：
        // 1. 查询
        // 2. 获取旧表中的数据，备份
        // 3. 创建新数据表
        // 4. 恢复数据到新的数据表
        builder.createTables(connection, this.mode, false);
        // When a transformer is null, raw model names are used for tables or columns.
        Function<String, String> attributeMapper;
        Function<String, String> mapper = configuration.getTableTransformer();
        attributeMapper = configuration.getColumnTransformer();
        // 1. 查询
        List<Attribute> attributesToAdd = new ArrayList<>();
        // Keyed by the mapped table name; LinkedHashMap keeps model order for the rebuild loop.
        Map<String, TableChange> changedTables = new LinkedHashMap<>();
        Map<String, Type> changedTypes = new LinkedHashMap<>();

        // 取出需要变化的表、需要添加的字段、删除的字段
        for (Type type : configuration.getModel().getTypes()) {
            // Views have no table of their own and are skipped.
            if (type.isView()) {
                continue;
            }
            String tableName = type.getName();
            if (mapper != null) {
                tableName = mapper.apply(tableName);
            }
            Cursor cursor = queryFunction.apply("PRAGMA table_info(" + tableName + ")");
            // Starts with every model column under its mapped name; existing ones are removed
            // below, so what is left must be added.
            Map<String, Attribute> newColumns = new LinkedHashMap<>();
            List<String> deleteColums = new ArrayList<>();
            List<String> keepColums = new ArrayList<>();

            for (Attribute attribute : (Set<Attribute>) type.getAttributes()) {
                // ignore properties with no equivalent column, for example
                // one to many and many to one with no join table
                if (attribute.isAssociation() && !attribute.isForeignKey()) {
                    continue;
                }
                if (attributeMapper == null) {
                    newColumns.put(attribute.getName(), attribute);
                } else {
                    newColumns.put(attributeMapper.apply(attribute.getName()), attribute);
                }
            }
            // 对比现有的列，剩下的就是新增的列
            if (cursor.getCount() > 0) {
                int column = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    String name = cursor.getString(column);
                    if (newColumns.containsKey(name)) {
                        newColumns.remove(name);
                        keepColums.add(name);
                    } else {
                        deleteColums.add(name);
                    }
                }

            }
            cursor.close();
            // In that example d forces a rebuild. c is not added separately because the recreated
            // table already has it.
            if (!deleteColums.isEmpty()) {
                changedTables.put(tableName, new TableChange(keepColums, type.getAttributes()));
                changedTypes.put(tableName, type);
            } else {
                // Only tables with no extra columns contribute columns to add.
                attributesToAdd.addAll(newColumns.values());
            }
        }

        // key约束要写在列定义之后
        Collections.sort(attributesToAdd, new Comparator<Attribute>() {
            @Override
            public int compare(Attribute attribute1, Attribute attribute2) {
                // Foreign-key attributes sort after plain ones.
                if (attribute1.isForeignKey() && attribute2.isForeignKey()) {
                    return 0;
                } else if (attribute1.isForeignKey()) {
                    return 1;
                }
                return -1;
            }
        });
        // 开始迁移，先迁移删除的字段的表
        for (String key : changedTables.keySet()) {
            //先进行表迁移
            try (Statement statement = connection.createStatement()) {
                // Copies only the kept columns into tmp, recreates the table from the entity model,
                // then restores the kept columns from tmp. If the name "tmp" is
                // already taken, this fails and the whole transaction is abandoned.
                String columns = changedTables.get(key).oldAttrString();
                // where 1 = 1 copies every row, but only the kept columns, for example "a,b".
                statement.execute("create table tmp as select " + columns + " from " + key + " where 1 = 1;");
                statement.execute("drop table " + key + ";");
                // The new table is built from the current model, so it also carries columns such
                // as c that were absent before.
                statement.execute(builder.tableCreateStatement(changedTypes.get(key), this.mode));
                // Only kept columns are restored; new columns take whatever value the create
                // statement gives them.
                statement.execute("insert into " + key + " (" + columns + ") select " + columns + " from tmp;");
                statement.execute("drop table tmp;");
            } catch (SQLException e) {
                // PersistenceException is not a SQLException, so it leaves update without being
                // rewrapped and without commit.
                throw new PersistenceException(e);
            }
        }
        //在进行增加列操作
        for (Attribute addAttribute : attributesToAdd) {
            builder.addColumn(connection, addAttribute, false);
            // A unique column that is not indexed gets its index.
            if (addAttribute.isUnique() && !addAttribute.isIndexed()) {
                // Unique columns marked as not indexed get an index as soon as they are added.
                builder.createIndex(connection, addAttribute, this.mode);
            }
        }
        // The indexes are created after the columns have changed.
        builder.createIndexes(connection, this.mode);
    }

    /**
     * Records, for one rebuilt table, the column names present both in the database and in the
     * model, plus the model's attributes.
     */
    private class TableChange {
        private List<String> oldAttributes = new ArrayList<>();
        private List<Attribute> attributes = new ArrayList<>();

        public TableChange(List<String> oldAttributes, Set<? extends Attribute<?, ?>> attrList) {
            // Copies into its own lists, so later changes to the caller's lists do not affect it.
            this.oldAttributes.addAll(oldAttributes);
            this.attributes.addAll(attrList);
        }

        public List<String> getOldAttributes() {
            return oldAttributes;
        }

        public String oldAttrString() {
            // Comma-joins the kept names, for example ["a","b"] becomes "a,b", for use in both
            // select lists.
            return TextUtils.join(",", oldAttributes.toArray());
        }

        public void setOldAttributes(List<String> oldAttributes) {
            this.oldAttributes = oldAttributes;
        }

        public List<Attribute> getAttributes() {
            return attributes;
        }

        public void setAttributes(List<Attribute> attributes) {
            this.attributes = attributes;
        }
    }
}
